package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void buyerAsksFromItemAndSeesSellersReplyLive() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        Close5Item item = Close5Application.getApp().getDataComponents().itemService().getItem("phones1").toBlocking().first();
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.MAKE_OFFER_EXTRA, false).putExtra(ChatActivity.ITEM_EXTRA, item);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        Idle.forMillis(1000);
        ((EditText) chat.findViewById(R.id.composeTextView)).setText("Is it still available?");
        chat.findViewById(R.id.sendButton).performClick();
        String bruno = server.signIn("bruno@example.com", "bruno123");
        Idle.until(() -> server.api("GET", "/conversations/users/bruno", null, bruno).path("rows").size() == 1);
        JsonNode row = server.api("GET", "/conversations/users/bruno", null, bruno).path("rows").get(0);
        assertEquals("Is it still available?", row.path("lastMessage").path("text").asText());
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        server.api("POST", "/conversations/items/phones1/buyers/alice",
                "{\"message\":{\"text\":\"Yes it is\",\"channelId\":\"" + row.path("_id").asText() + "\",\"type\":\"message\",\"createdAt\":"
                        + System.currentTimeMillis() + "}}", bruno);
        Idle.until(() -> list.getAdapter().getItemCount() == 2);
        System.out.println("SHOWN " + shown(list));
        try { Idle.until(() -> list.getAdapter().getItemCount() == 3); } finally {
        System.out.println("SHOWN " + shown(list)); }
    }

    static java.util.List<String> shown(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.message_text);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }
}
