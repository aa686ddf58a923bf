/*
 * Runs the real ChatActivity for the signed-in account against the stub server, while the other
 * party and any seeding act through server.api with tokens from server.signIn and through
 * Chats.send. Waits poll with Idle.until, either on server state or on the bubble texts
 * Chats.shown reads from laid-out rows; texts instead reads the adapter, off-screen messages
 * included. itemChat loads the item through the app's own item service and passes it as an extra.
 * Stub settings can switch message sending off to force a failed send.
 */
package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.chat.ChatAdapter;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job 28: a buyer's chat about an item: send and the seller's reply live, a failed send retried,
 * history pages, quick replies and the menu (report, block, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * One server for all tests in the class; each test uses its own item, keeping their
     * conversations apart.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void buyerAsksFromItemAndSeesSellersReplyLive() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, itemChat("phones1")).setup().get();
        // Waits for the loading progress bar to hide before typing.
        Idle.until(() -> !chat.findViewById(R.id.progress_bar).isShown());
        send(chat, "Is it still available?");
        String bruno = server.signIn("bruno@example.com", "bruno123");
        // Polls the seller's conversation list until this chat shows up as its single row.
        Idle.until(() -> server.api("GET", "/conversations/users/bruno", null, bruno).path("rows").size() == 1);
        JsonNode row = server.api("GET", "/conversations/users/bruno", null, bruno).path("rows").get(0);
        assertEquals("Is it still available?", row.path("lastMessage").path("text").asText());
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        // The row carries the _id, itemId and buyerId that Chats.send builds its request from.
        Chats.send(server, bruno, row, "message", "Yes it is", 0);
        // The seller's reply must appear without the screen being reopened.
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
        // From here the stub rejects messages, so the next send fails.
        server.api("PUT", "/_stub/settings", "{\"messagesDown\":true}", null);
        send(chat, "Can you deliver?");
        // The bubble stays on screen with its failed marker shown.
        Idle.until(() -> failed(list, "Can you deliver?"));

        // Tapping a failed bubble opens the retry sheet.
        Chats.row(list, "Can you deliver?").performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Sending is switched back on before try again, so the retry reaches the server.
        server.api("PUT", "/_stub/settings", "{\"messagesDown\":false}", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.try_again_button).performClick();
        String bruno = server.signIn("bruno@example.com", "bruno123");
        // The seller's side now reports the retried text as the conversation's last message.
        Idle.until(() -> server.api("GET", "/conversations/items/sofa1", null, bruno).path("rows").get(0)
                .path("lastMessage").path("text").asText().equals("Can you deliver?"));
        // The failed marker must hide once the retry succeeds.
        Idle.until(() -> !failed(list, "Can you deliver?"));
    }

    static boolean failed(RecyclerView list, String text) {
        // isShown is true only while the marker and all its ancestors are visible and attached.
        return Chats.row(list, text) != null && Chats.row(list, text).findViewById(R.id.messageFailed).isShown();
    }

    @Test
    public void quickReplyThenReportBlockAndDeleteFromTheMenu() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, itemChat("lamp1")).setup().get();
        RecyclerView replies = (RecyclerView) chat.findViewById(R.id.quick_replies_recycler_view);
        // Waits until more than one quick reply is laid out.
        Idle.until(() -> replies.getChildCount() > 1);
        String available = chat.getString(R.string.buyer_avail);
        ((View) Chats.viewWithText(replies, available).getParent()).performClick();
        chat.findViewById(R.id.sendButton).performClick();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        Idle.until(() -> Chats.shown(list).equals(Collections.singletonList(available)));

        // Report offers reasons in a dialog; choosing Spam files a flag against the chat's other
        // party.
        shadowOf(chat).clickMenuItem(R.id.report_action);
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        Chats.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Spam").performClick();
        Idle.until(() -> server.records("reports").size() == 1);
        assertEquals("/users/carla/flag", server.records("reports").get(0).path("path").asText());
        // The stub records the report's path and body.
        assertEquals("spam", server.records("reports").get(0).path("body").path("type").asText());

        Menu menu = ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu();
        // Block is only pressed once the toolbar shows it.
        Idle.until(() -> menu.findItem(R.id.block_action).isVisible());
        shadowOf(chat).clickMenuItem(R.id.block_action);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A confirmed block brings up the block bar.
        Idle.until(() -> chat.findViewById(R.id.blockBar).isShown());
        // A fresh server token for the same account is used to read the block list.
        String alice = server.signIn("alice@example.com", "alice123");
        assertEquals("carla", server.api("GET", "/blocks", null, alice).get(0).path("userId").asText());

        shadowOf(chat).clickMenuItem(R.id.delete_action);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirmed delete finishes the screen and removes the conversation on the server.
        Idle.until(chat::isFinishing);
        assertEquals(0, server.api("GET", "/conversations/items/lamp1", null, alice).path("rows").size());
    }

    @Test
    public void historyShowsTheNewestPageAndScrollingUpAddsOlderMessagesInOrder() throws Exception {
        String alicesPhone = server.signIn("alice@example.com", "alice123");
        JsonNode conversation = server.api("GET", "/v2/conversations/items?itemId=guitar1&buyerId=alice", null, alicesPhone);
        List<String> sent = new ArrayList<>();
        // Seeds m1 to m25 in order from the account's own side.
        for (int i = 1; i <= 25; i++) {
            sent.add("m" + i);
            Chats.send(server, alicesPhone, conversation, "message", "m" + i, 0);
        }
        AppSession.signIn("alice@example.com", "alice123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, itemChat("guitar1")).setup().get();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        // The first load shows the newest 20: subList(5, 25) is m6 to m25.
        Idle.until(() -> texts(list).equals(sent.subList(5, 25)));
        // A large upward scroll reaches the top and makes the screen load the older page.
        list.scrollBy(0, -10000);
        // After that load all 25 are in the adapter, oldest first.
        Idle.until(() -> texts(list).equals(sent));
    }

    @Test
    public void ownerOpensTheChatOfHerOwnItemWithNoConversation() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        // As the item screen opens it when a signed-out visitor taps chat and signs in as the owner.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                itemChat("desk1").putExtra(ChatActivity.MAKE_OFFER_EXTRA, true)).setup().get();
        Idle.until(() -> !chat.findViewById(R.id.progress_bar).isShown());
        // With no conversation the owner's chat opens empty.
        assertEquals(0, Chats.shown((RecyclerView) chat.findViewById(R.id.chat_recycler_view)).size());
    }

    @Test
    public void resumedChatStillHidesMessagesFromABlockedUser() throws Exception {
        String carlasPhone = server.signIn("carla@example.com", "carla123");
        JsonNode conversation = server.api("GET", "/v2/conversations/items?itemId=books1&buyerId=carla", null, carlasPhone);
        Chats.send(server, carlasPhone, conversation, "message", "Hi", 0);
        AppSession.signIn("carla@example.com", "carla123");
        // The controller is kept so the screen can be paused and resumed.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, itemChat("books1")).setup();
        RecyclerView list = (RecyclerView) chat.get().findViewById(R.id.chat_recycler_view);
        Idle.until(() -> Chats.shown(list).equals(Collections.singletonList("Hi")));
        // While paused, the other party writes once, is blocked, then writes again.
        chat.pause();
        String alice = server.signIn("alice@example.com", "alice123");
        Chats.send(server, alice, conversation, "message", "Still there?", 0);
        server.api("POST", "/blocks", "{\"blockeeId\":\"alice\"}", carlasPhone);
        Chats.send(server, alice, conversation, "message", "Answer me", 0);
        chat.resume();
        Idle.until(() -> Chats.shown(list).contains("Still there?"));
        // After resume only the message sent before the block appears.
        assertEquals("[Hi, Still there?]", Chats.shown(list).toString());
    }

    static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's items, so messages not laid out are counted too.
        for (ChatMessage message : ((ChatAdapter) list.getAdapter()).getItems()) {
            out.add(message.text);
        }
        return out;
    }

    static Intent itemChat(String itemId) {
        // toBlocking().first() waits for the item service's first emission.
        Close5Item item = Close5Application.getApp().getDataComponents().itemService().getItem(itemId).toBlocking().first();
        // Make-offer defaults to false; tests that need it set it again.
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.MAKE_OFFER_EXTRA, false).putExtra(ChatActivity.ITEM_EXTRA, item);
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.composeTextView)).setText(text);
        chat.findViewById(R.id.sendButton).performClick();
    }
}
