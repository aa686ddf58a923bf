/*
 * Contract for reading, bulk-saving and deleting stored conversations. Reads are capped at a
 * caller-given count and can be filtered by item id; reads return Observables and writes return
 * nothing.
 */
package com.dallatec.close5.db.adapterinterfaces;

import com.dallatec.close5.model.conversation.Conversation;

import java.util.List;

import rx.Observable;

public interface ConversationAdapter {
    Observable<List<Conversation>> loadLatestConversationForUser(int limit);
    Observable<List<Conversation>> loadLatestConversationForItem(String id, int limit);
    void saveAllConversations(List<Conversation> conversations);

    void clearAllConversations();

    void clearConversationForItem(String id);
}
