/*
 * Holds only the four identifiers of a conversation: its id, buyer, seller and item. They are
 * public, mutable strings, and none of them is validated.
 */
package com.dallatec.close5.ui.conversation;

public class ConversationLight {

    public String _id;

    public String buyerId;
    public String sellerId;
    public String itemId;

    public ConversationLight(String converstationId, String buyerId, String sellerId, String itemId) {
        this._id = converstationId;
        this.buyerId = buyerId;
        this.sellerId = sellerId;
        this.itemId = itemId;
    }
}
