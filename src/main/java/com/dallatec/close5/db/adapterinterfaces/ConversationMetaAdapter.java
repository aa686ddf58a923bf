/*
 * Contract for loading the meta rows tied to one conversation, which is passed in as a whole
 * Conversation and returned as an Observable list.
 */
package com.dallatec.close5.db.adapterinterfaces;

import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.ConversationMeta;

import java.util.List;

import rx.Observable;

public interface ConversationMetaAdapter {
    Observable<List<ConversationMeta>> loadLatestConversationMetaForUser(Conversation conv);

}
