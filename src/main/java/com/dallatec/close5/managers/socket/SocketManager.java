/*
 * Declares the contract for chat messaging. After init, callers subscribe to a single channel or
 * to an item's group, each as an Observable stream of ChatMessage, and unsubscribe by the same
 * key. History for a Conversation is paged by an offset and a count, either as the latest messages
 * or as messages after or before the offset. getTime supplies a time value as an Observable.
 */
package com.dallatec.close5.managers.socket;

import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.PubNubAuthKeys;

import java.util.List;

import rx.Observable;

public interface SocketManager {

    void init();

    Observable<ChatMessage> subscribe(String channel);

    void unSubscribe(String channelToUnsubscribe);

    Observable<ChatMessage> subscribeToGroup(String item_id);

    void unSubscribeFromGroup(String itemIdForUnsubscribe);

    PubNubAuthKeys getAuthItem();

    Observable<List<ChatMessage>> loadLatestMessages(Conversation conversation, int numberOfLoad);

    Observable<List<ChatMessage>> getMessagesAfter(Conversation conversation, long offset, int numberOfLoad);

    Observable<List<ChatMessage>> getMessagesBefore(Conversation conversation, long offset, int numberOfLoad);

    Observable<Long> getTime();
}
