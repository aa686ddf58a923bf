/*
 * Walks the seller's per-item conversation list through the stub server: one buyer's offer is
 * seeded before the screen opens, a second buyer writes while it is open, then the first buyer
 * writes again, and the list must reorder each time without a reload. The app's socket is
 * initialized by hand and waited on before the screen opens. The top row's chat is then opened
 * from the intent its click started, and the item is marked sold through the confirm dialog; the
 * server's state and the main screen's navigation extra are checked.
 */
package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.conversation.ConversationActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 30: the seller sees each buyer's conversation about one item, live, opens one, and marks the
 * item sold.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemConversationsTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void sellerSeesBuyersConversationsLiveAndMarksItemSold() throws Exception {
        String bruno = server.signIn("bruno@example.com", "bruno123");
        JsonNode brunos = server.api("GET", "/v2/conversations/items?itemId=desk1&buyerId=bruno", null, bruno);
        // An offer message carrying an amount of 100.
        Chats.send(server, bruno, brunos, "offer", "Bruno offered $100", 100);
        AppSession.signIn("alice@example.com", "alice123");
        // as the sign-in screen and MainActivity do before any item screen opens
        SocketManager socket = Close5Application.getApp().getDataComponents().socketManager();
        socket.init();
        // Waits until the socket's auth item holds a channel group id.
        Idle.until(() -> !socket.getAuthItem().channelGroupId.isEmpty());
        // Loaded through the app's own item service, blocking for its first emission.
        Close5Item desk = Close5Application.getApp().getDataComponents().itemService().getItem("desk1").toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("item", desk).putExtra("userID", "alice");
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.replies_list_id);
        // Only the first buyer has written so far.
        Idle.until(() -> names(list).equals("[Bruno]"));
        Idle.until(() -> list.getAlpha() == 1f); // faded in, not only in the view tree

        String carla = server.signIn("carla@example.com", "carla123");
        Chats.send(server, carla, server.api("GET", "/v2/conversations/items?itemId=desk1&buyerId=carla", null, carla),
                "message", "Is the desk still there?", 0);
        // The newest conversation moves to the top.
        Idle.until(() -> names(list).equals("[Carla, Bruno]"));

        // a live message is stored; its chat still shows the older history
        Chats.send(server, bruno, brunos, "message", "Still for sale?", 0);
        // The first buyer's new message brings that conversation back above the other.
        Idle.until(() -> names(list).equals("[Bruno, Carla]"));
        // Opens the conversation now at the top, the first buyer's.
        list.getChildAt(0).findViewById(R.id.reply_layout_id).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Chats.started(screen, ChatActivity.class)).setup().get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        // The chat holds both the seeded offer and the later message.
        Idle.until(() -> Chats.shown(messages).toString().equals("[Bruno offered $100, Still for sale?]"));

        screen.findViewById(R.id.mark_as_sold_btn_id).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        // The sold confirmation is the dialog's try_again_button.
        ShadowDialog.getLatestDialog().findViewById(R.id.try_again_button).performClick();
        // Polled through a buyer's token until the server reports the item sold.
        Idle.until(() -> server.api("GET", "/items/desk1", null, carla).path("state").asText().equals("sold"));
        Intent sold = Chats.started(screen, MainActivity.class);
        // getIntExtra falls back to 0, so a missing nav_item_key fails the check.
        assertEquals(3, sold.getIntExtra("nav_item_key", 0));
    }

    static String names(RecyclerView list) {
        // Names of laid-out rows, top to bottom, e.g. "[Carla, Bruno]".
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.replies_username_id)).getText().toString());
        }
        return out.toString();
    }
}
