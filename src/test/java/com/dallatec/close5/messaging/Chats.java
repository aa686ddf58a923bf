package com.dallatec.close5.messaging;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the other user's app does through the API, and what a chat screen shows. */
final class Chats {

    private Chats() {
    }

    /** Sends a message on a conversation as its buyer's or seller's app does. */
    static void send(StubServerRule server, String token, JsonNode conversation, String type, String text, int amount)
            throws IOException {
        ObjectNode body = JsonNodeFactory.instance.objectNode();
        body.putObject("message").put("text", text).put("channelId", conversation.path("_id").asText()).put("type", type)
                .put("createdAt", System.currentTimeMillis()).put("amount", amount);
        server.api("POST", "/conversations/items/" + conversation.path("itemId").asText() + "/buyers/"
                + conversation.path("buyerId").asText(), body.toString(), token);
    }

    /** The last screen of this class that the activity started, once it has (others are skipped). */
    static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent[] found = {null};
        Idle.until(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first view under root that shows this text, or null. */
    static View viewWithText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message bubble on screen that shows this text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.message_text);
            if (shown != null && shown.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the message bubbles on screen, top to bottom. */
    static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.message_text);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }
}
