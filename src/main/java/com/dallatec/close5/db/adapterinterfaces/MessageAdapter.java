/*
 * Contract for chat message storage: paged reads by conversation and timestamp, lookups by
 * creation time or temporary timestamp, and single or batch saves. Methods ending in Sync or Syc
 * return values directly, while the rest wrap their results in Observables.
 */
package com.dallatec.close5.db.adapterinterfaces;

import com.dallatec.close5.model.conversation.ChatMessage;

import java.util.List;

import rx.Observable;

public interface MessageAdapter {
    Observable<List<ChatMessage>> loadMessagesFrom(String conversationId, long timestamp,int count);
    Observable<List<ChatMessage>> loadLatestMessages(final String conversationId,int count);
    Observable<ChatMessage> loadMessage(long created);
    ChatMessage loadMessageSyc(long created);
    ChatMessage loadMessageSycByTempTimestamp(long created);
    List<ChatMessage> loadLatestMessagesSync(String id, int count);
    void saveMessages(List<ChatMessage> messages);
    void saveMessage(ChatMessage message);
}
