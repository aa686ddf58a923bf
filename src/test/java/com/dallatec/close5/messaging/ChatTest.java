package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 28: a buyer's chat about an item: send, the seller's reply live, a failed send retried. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void buyerAsksFromItemAndSeesSellersReplyLive() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, itemChat("phones1")).setup().get();
        Idle.until(() -> !chat.findViewById(R.id.progress_bar).isShown());
        send(chat, "Is it still available?");
        String bruno = server.signIn("bruno@example.com", "bruno123");
        Idle.until(() -> server.api("GET", "/conversations/users/bruno", null, bruno).path("rows").size() == 1);
        JsonNode row = server.api("GET", "/conversations/users/bruno", null, bruno).path("rows").get(0);
        assertEquals("Is it still available?", row.path("lastMessage").path("text").asText());
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        Chats.send(server, bruno, row, "message", "Yes it is", 0);
        Idle.until(() -> Chats.shown(list).size() == 2);
        assertEquals("[Is it still available?, Yes it is]", Chats.shown(list).toString());
    }

    @Test
    public void failedSendIsRetriedFromTheSheet() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, itemChat("sofa1")).setup().get();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        Idle.until(() -> !chat.findViewById(R.id.progress_bar).isShown());
        send(chat, "Hello");
        Idle.until(() -> Chats.shown(list).size() == 1);
        server.api("PUT", "/_stub/settings", "{\"messagesDown\":true}", null);
        send(chat, "Can you deliver?");
        Idle.until(() -> failed(list, "Can you deliver?"));

        Chats.row(list, "Can you deliver?").performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        server.api("PUT", "/_stub/settings", "{\"messagesDown\":false}", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.try_again_button).performClick();
        String bruno = server.signIn("bruno@example.com", "bruno123");
        Idle.until(() -> server.api("GET", "/conversations/items/sofa1", null, bruno).path("rows").get(0)
                .path("lastMessage").path("text").asText().equals("Can you deliver?"));
        Idle.until(() -> !failed(list, "Can you deliver?"));
    }

    static boolean failed(RecyclerView list, String text) {
        return Chats.row(list, text) != null && Chats.row(list, text).findViewById(R.id.messageFailed).isShown();
    }

    static Intent itemChat(String itemId) {
        Close5Item item = Close5Application.getApp().getDataComponents().itemService().getItem(itemId).toBlocking().first();
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.MAKE_OFFER_EXTRA, false).putExtra(ChatActivity.ITEM_EXTRA, item);
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.composeTextView)).setText(text);
        chat.findViewById(R.id.sendButton).performClick();
    }
}
