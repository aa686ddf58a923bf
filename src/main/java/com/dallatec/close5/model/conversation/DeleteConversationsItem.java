/*
 * Wraps a list of ItemId values in a field named hidden.
 */
package com.dallatec.close5.model.conversation;

import com.dallatec.close5.model.ItemId;

import java.util.List;

public class DeleteConversationsItem {

    public List<ItemId> hidden;

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to that list show here.
     */
    public DeleteConversationsItem(List<ItemId> itemIds) {
        this.hidden = itemIds;
    }
}
