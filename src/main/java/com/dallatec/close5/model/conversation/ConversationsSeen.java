/*
 * Converts full Conversation objects into ConversationLight entries that keep only id, buyerId,
 * sellerId and itemId.
 */
package com.dallatec.close5.model.conversation;

import com.dallatec.close5.ui.conversation.ConversationLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Class contains the info about the opened conversations.
 */
public class ConversationsSeen {

    public List<ConversationLight> opened;

    /**
     * Replaces any earlier list instead of appending to it. An empty input gives an empty list,
     * and a null input throws NullPointerException in the loop.
     */
    public void setOpened(List<Conversation> opened) {
        this.opened = new ArrayList<>();
        for (Conversation conversation : opened) {
            this.opened.add(new ConversationLight(conversation.id, conversation.buyerId, conversation.sellerId, conversation.itemId));
        }
    }
}
