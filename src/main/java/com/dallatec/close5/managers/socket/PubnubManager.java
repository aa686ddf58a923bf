/*
 * Wraps a PubNub client for chat. It fetches auth keys from ConversationService, builds the client
 * from them, and exposes subscriptions, server time and message history as RxJava observables of
 * ChatMessage. The client and its key set are shared state: instance() creates them lazily under a
 * lock, and each init call replaces them. Callers reach the client through instance(), which may
 * block on the key request. Each subscribed channel or group has an RXSubscribeCallback in
 * subjectHashMap, and its ReplaySubject carries converted live messages until an unsubscribe call,
 * or a new subscribe to the same channel, completes it.
 */
package com.dallatec.close5.managers.socket;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.PubNubAuthKeys;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.utils.RxHelpers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.PNTimeResult;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.BufferUntilSubscriber;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public class PubnubManager implements SocketManager {


    /**
     * These are keys of the JSON message payload; FILED_TEXT is the only one publishMessage
     * writes.
     */
    public static final String FILED_TEXT = "text";

    public static final String SELLER_ID = "sellerId";
    public static final String MESSAGE_TYPE = "type";

    private static final String BUYER_ID = "buyerId";
    private static final String RECIPIENT_ID = "recipientId";
    private static final String CHANNEL_ID = "channelId";
    private static final String AMOUNT = "amount";
    private static final String CREATED_AT = "createdAt";
    private static final String BLOCKED_BY = "blockedBy";
    private static final String PUBNUB_ORIGIN = "pubsub.pubnub.com";
    private static final String SENDER_ID = "senderId";

    @Inject
    ConversationService conversationService;
    @Inject
    AuthProvider authProvider;
    /**
     * Volatile so the unlocked fast path in instance() sees a client or key set written inside the
     * synchronized blocks.
     */
    private volatile PubNub pubNub;
    /**
     * Maps a channel or group id to the callback that feeds its observers; the subscribe and
     * unsubscribe methods replace or remove entries.
     */
    private HashMap<String, RXSubscribeCallback> subjectHashMap = new HashMap<>();
    private volatile PubNubAuthKeys pubNubAuthKeys = new PubNubAuthKeys();

    public PubnubManager() {
        Close5Application.getApp().chatComponent().inject(this);
    }

    /**
     * Builds the client first if it is missing or its stored subscribe or cipher key is empty. The
     * key request is made blocking with toBlocking, so this must run off the main thread. On error
     * a default PubNubAuthKeys is used; if its keys are empty, the next call fetches again.
     */
    @WorkerThread
    public PubNub instance() {
        // fast path without locking
        if ((pubNub != null) && (pubNubAuthKeys.subscribeKey.length() != 0) && (pubNubAuthKeys.cipherKey.length() != 0)) {
            return pubNub;
        }

        synchronized (this) {
            // The check is repeated inside the lock so that two threads which both missed the fast
            // path fetch keys only once.
            if ((pubNub == null) || (pubNubAuthKeys.subscribeKey.length() == 0) || (pubNubAuthKeys.cipherKey.length() == 0)) {
                Log.d("instance", "pubNub == null");

                // This local shadows the field; init(PubNubAuthKeys) is what stores it into the
                // field.
                PubNubAuthKeys pubNubAuthKeys = conversationService.authKeys()
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn(throwable -> {
                            Log.e("PubnubManager", "newInstance: cannot init pubnub," + throwable);
                            return new PubNubAuthKeys();
                        }).toBlocking().first();
                init(pubNubAuthKeys);
            }
        }

        return this.pubNub;
    }

    @Override
    public void init() {

        // Without a logged-in user nothing is fetched and the current client stays in place.
        if (!authProvider.isUserAuthed()) {
            return;
        }

        Log.d("PubnubManager", "init");
        // Asynchronous counterpart of instance(): it fetches keys on IO and retries the request
        // once on failure. A second failure is only logged and leaves the previous client in use.
        conversationService
                .authKeys()
                .compose(RxHelpers.IOAndIOSchedulers())
                .subscribe(this::init, throwable -> conversationService.authKeys()
                        .compose(RxHelpers.IOAndIOSchedulers())
                        .subscribe(this::init, retryThrowable -> {
                            Log.e("PubnubManager", "init: cannot init pubnub," + throwable);
                        }));
    }

    /**
     * Returns the pubnub auth key items which are used to init pubnub
     */
    @Override
    public PubNubAuthKeys getAuthItem() {
        return pubNubAuthKeys;
    }


    /**
     * Uses a connect timeout of 10, passed unchanged to PNConfiguration.
     */
    protected void init(PubNubAuthKeys pubNubAuthKeys) {
        Log.d("PubnubManager", "init - success");
        init(pubNubAuthKeys, 10);
    }

    /**
     * Replaces both the stored keys and the client under the same lock that the slow path of
     * instance() takes. The auth key is set only when it is non-empty. Listeners added to the old
     * client are not moved to the new one.
     */
    public void init(PubNubAuthKeys pubNubAuthKeys, int timeout) {
        synchronized (this) {
            this.pubNubAuthKeys = pubNubAuthKeys;
            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setConnectTimeout(timeout);
            pnConfiguration.setSubscribeKey(pubNubAuthKeys.subscribeKey)
                    .setCipherKey(pubNubAuthKeys.cipherKey)
                    .setOrigin(PUBNUB_ORIGIN);
            if (!pubNubAuthKeys.authKey.isEmpty()) {
                pnConfiguration.setAuthKey(pubNubAuthKeys.authKey);
            }
            setConfiguration(pnConfiguration);
        }
    }

    /**
     * This is the one place pubNub is assigned; because it is protected, a subclass can supply its
     * own client.
     */
    protected void setConfiguration(PNConfiguration pnConfiguration) {
        pubNub = new PubNub(pnConfiguration);
    }

    @Override
    public Observable<Long> getTime() {
        // BufferUntilSubscriber holds the callback's events until someone subscribes, so a
        // response that arrives before subscription is not lost.
        BufferUntilSubscriber<Long> subscriber = BufferUntilSubscriber.create();
        instance().time().async(new PNCallback<PNTimeResult>() {
            @Override
            public void onResponse(PNTimeResult result, PNStatus status) {
                // A null result becomes an error; otherwise the timetoken is the only value
                // emitted.
                if (result == null) {
                    subscriber.onError(new Throwable("Cant get time"));
                } else {
                    subscriber.onNext(result.getTimetoken());
                }
                subscriber.onCompleted();
            }
        });
        return subscriber.asObservable();
    }

    @Override
    public void unSubscribe(String conversationId) {

        // Unknown ids are ignored. The listener is removed before the channel is left, and the
        // subject is completed so observers get onCompleted before the entry is dropped.
        RXSubscribeCallback rxSubscribeCallback = subjectHashMap.get(conversationId);
        if (rxSubscribeCallback != null) {
            instance().removeListener(rxSubscribeCallback);
            instance().unsubscribe().channels(Collections.singletonList(conversationId)).execute();
            rxSubscribeCallback.close();
            subjectHashMap.remove(conversationId);
        }
    }

    @Override
    public Observable<ChatMessage> subscribe(String conversationId) {
        // Subscribing again to the same id retires the old callback: its listener is removed, its
        // observers are completed, and the new callback takes its map slot.
        RXSubscribeCallback previous = subjectHashMap.get(conversationId);
        if (previous != null) {
            instance().removeListener(previous);
            previous.close();
        }
        RXSubscribeCallback rxSubscribeCallback = new RXSubscribeCallback();
        // Every listener on the client sees messages from all subscriptions, so this channel lets
        // message() drop other channels' traffic.
        rxSubscribeCallback.channel = conversationId;
        subjectHashMap.put(conversationId, rxSubscribeCallback);
        // The channel is joined before the listener is attached. The ReplaySubject still replays
        // anything emitted before the caller subscribes to the returned observable.
        instance().subscribe().channels(Collections.singletonList(conversationId)).execute();
        instance().addListener(rxSubscribeCallback);
        return rxSubscribeCallback.asObservable();
    }

    @Override
    public Observable<ChatMessage> subscribeToGroup(String userGroupOrChannelId) {
        // channel stays null here, so message() forwards every message the client delivers to this
        // callback.
        RXSubscribeCallback rxSubscribeCallback = new RXSubscribeCallback();
        subjectHashMap.put(userGroupOrChannelId, rxSubscribeCallback);
        instance().subscribe().channelGroups(Collections.singletonList(userGroupOrChannelId)).execute();
        instance().addListener(rxSubscribeCallback);
        return rxSubscribeCallback.asObservable();
    }

    @Override
    public void unSubscribeFromGroup(String channelOrGroup) {

        // Same order as unSubscribe, but it leaves a channel group instead of a channel.
        RXSubscribeCallback rxSubscribeCallback = subjectHashMap.get(channelOrGroup);
        if (rxSubscribeCallback != null) {
            instance().removeListener(rxSubscribeCallback);
            instance().unsubscribe().channelGroups(Collections.singletonList(channelOrGroup)).execute();
            rxSubscribeCallback.close();
            subjectHashMap.remove(channelOrGroup);
        }
    }


    @Override
    public Observable<List<ChatMessage>> getMessagesBefore(Conversation conversation, long timestamp, int size) {
        // ReplaySubject keeps the single list and the completion, so a caller that subscribes
        // after the callback fires still receives them.
        final ReplaySubject<List<ChatMessage>> subject = ReplaySubject.create();
        // Asks history for up to size entries with timestamp as the start bound, including each
        // entry's timetoken, which becomes createdAt. For example, a size of 25 yields at most 25
        // messages. A null result is reported as an error.
        instance().history()
                .channel(conversation.id).count(size).start(timestamp).includeTimetoken(true)
                .async(new PNCallback<PNHistoryResult>() {
                    @Override
                    public void onResponse(PNHistoryResult result, PNStatus status) {
                        Log.d("PubnubManager", "getMessagesBefore, status - " + status);
                        if (result != null) {
                            List<PNHistoryItemResult> pnHistoryItemResults = result.getMessages();
                            // The conversion is synchronous: toBlocking on a finite
                            // Observable.from just maps the list in order on the callback's
                            // thread.
                            List<ChatMessage> chatMessages = Observable.from(pnHistoryItemResults).map(pnHistoryMessageToChatMessage(conversation)).toList().toBlocking().first();

                            subject.onNext(chatMessages);
                            subject.onCompleted();
                        } else {
                            subject.onError(new Throwable("cant get result from pubnub"));
                        }
                    }
                });
        return subject.asObservable();
    }

    @Override
    public Observable<List<ChatMessage>> getMessagesAfter(Conversation conversation, long timestamp, int size) {
        final ReplaySubject<List<ChatMessage>> subject = ReplaySubject.create();
        // Same as getMessagesBefore, except that timestamp is the end bound of the history query.
        instance().history()
                .channel(conversation.id).count(size).end(timestamp).includeTimetoken(true)
                .async(new PNCallback<PNHistoryResult>() {
                    @Override
                    public void onResponse(PNHistoryResult result, PNStatus status) {
                        Log.d("PubnubManager", "getMessagesBefore, status - " + status);
                        if (result != null) {
                            List<PNHistoryItemResult> pnHistoryItemResults = result.getMessages();
                            List<ChatMessage> chatMessages = Observable.from(pnHistoryItemResults).map(pnHistoryMessageToChatMessage(conversation)).toList().toBlocking().first();

                            subject.onNext(chatMessages);
                            subject.onCompleted();
                        } else {
                            subject.onError(new Throwable("cant get result from pubnub"));
                        }
                    }
                });
        return subject.asObservable();
    }




    @Override
    public Observable<List<ChatMessage>> loadLatestMessages(Conversation conversation, int messageCount) {
        final ReplaySubject<List<ChatMessage>> subject = ReplaySubject.create();
        instance().history()
                .channel(conversation.id)
                .count(messageCount)
                .includeTimetoken(true)
                .async(new PNCallback<PNHistoryResult>() {
                    @Override
                    public void onResponse(PNHistoryResult result, PNStatus status) {
                        List<ChatMessage> chatMessages;
                        if (result != null) {
                            List<PNHistoryItemResult> pnHistoryItemResults = result.getMessages();
                            chatMessages = Observable.from(pnHistoryItemResults).map(pnHistoryMessageToChatMessage(conversation)).toList().toBlocking().first();
                        } else {
                            // Unlike the two paged queries, a null result yields an empty list
                            // rather than an error, so observers receive one list and then
                            // completion in either case.
                            chatMessages = Collections.emptyList();
                        }
                        subject.onNext(chatMessages);
                        subject.onCompleted();
                    }
                });
        return subject.asObservable();
    }

    /**
     * Sends nothing over the network. It builds a local PNMessageResult holding only the text
     * field, stamped with System.currentTimeMillis, and hands it to the conversation's existing
     * callback so current observers see the text at once. If the conversation has no subscription,
     * the call does nothing.
     */
    public void publishMessage(Conversation conversation, String text) {
        JsonNodeFactory nodeFactory = JsonNodeFactory.instance;
        ObjectNode node = nodeFactory.objectNode();
        node.put(FILED_TEXT, text);

        PNMessageResult pnMessageResult = PNMessageResult.builder()
                .message(node)
                .actualChannel(conversation.id)
                .subscribedChannel(conversation.id)
                .timetoken(System.currentTimeMillis())
                .build();

        // subscribedChannel was set to conversation.id above, so the callback's channel filter
        // lets this message through.
        if (subjectHashMap.containsKey(conversation.id))
            subjectHashMap.get(conversation.id).message(pubNub, pnMessageResult);

    }

    @NonNull
    private Func1<PNHistoryItemResult, ChatMessage> pnHistoryMessageToChatMessage(Conversation conversation) {
        return pnHistoryItemResult -> {
            ChatMessage chatMessage = new ChatMessage();
            JsonNode pnMessageNode = pnHistoryItemResult.getEntry();
            // An entry without a payload yields an empty ChatMessage. path() returns a missing
            // node rather than null, so absent fields do not throw. Type and amount are assigned
            // only when present; otherwise the ChatMessage defaults stay.
            if (pnMessageNode != null) {
                chatMessage.text = pnMessageNode.path(FILED_TEXT).asText();
                chatMessage.conversationId = conversation.id;
                chatMessage.createdAt = pnHistoryItemResult.getTimetoken();
                chatMessage.sellerId = pnMessageNode.path(SELLER_ID).asText();
                chatMessage.recipientId = pnMessageNode.path(RECIPIENT_ID).asText();
                chatMessage.buyerId = pnMessageNode.path(BUYER_ID).asText();
                if (!pnMessageNode.path(MESSAGE_TYPE).isMissingNode()) {
                    chatMessage.messageType = pnMessageNode.path(MESSAGE_TYPE).asText();
                }
                if (!pnMessageNode.path(AMOUNT).isMissingNode()) {
                    chatMessage.amount = pnMessageNode.path(AMOUNT).asInt();
                }

                // createdAt holds the server timetoken, while tempTimestamp holds the payload's
                // own createdAt field.
                chatMessage.tempTimestamp = pnMessageNode.path(CREATED_AT).asLong();
                chatMessage.setMethodStatus(1);

                // findValue searches the whole payload tree for the first blockedBy field, and
                // only the first element of that array is kept. For example, blockedBy [a, b]
                // gives a list holding just a.
                JsonNode jsonNode = pnMessageNode.findValue(BLOCKED_BY);
                if (jsonNode != null && jsonNode.get(0) != null) {
                    List<String> blockedBy = new ArrayList<>();
                    blockedBy.add(pnMessageNode.findValue(BLOCKED_BY).get(0).asText());
                    chatMessage.blockedBy = blockedBy;
                }
            }
            return chatMessage;
        };
    }

    @NonNull
    private static ChatMessage pnMessageToChatMessage(PNMessageResult pnMessageResult) {
        ChatMessage chatMessage = new ChatMessage();
        JsonNode pnMessageNode = pnMessageResult.getMessage();
        if (pnMessageNode != null) {
            chatMessage.text = pnMessageNode.path(FILED_TEXT).asText();
            chatMessage.conversationId = pnMessageNode.path(CHANNEL_ID).asText();
            chatMessage.createdAt = pnMessageResult.getTimetoken();
            chatMessage.sellerId = pnMessageNode.path(SELLER_ID).asText();
            chatMessage.buyerId = pnMessageNode.path(BUYER_ID).asText();
            chatMessage.recipientId = pnMessageNode.path(RECIPIENT_ID).asText();
            chatMessage.senderId = pnMessageNode.path(SENDER_ID).asText();
            if (!pnMessageNode.path(MESSAGE_TYPE).isMissingNode()) {
                chatMessage.messageType = pnMessageNode.path(MESSAGE_TYPE).asText();
            }
            if (!pnMessageNode.path(AMOUNT).isMissingNode()) {
                chatMessage.amount = pnMessageNode.path(AMOUNT).asInt();
            }
            chatMessage.tempTimestamp = pnMessageNode.path(CREATED_AT).asLong();

            JsonNode jsonNode = pnMessageNode.findValue(BLOCKED_BY);
            if (jsonNode != null && jsonNode.get(0) != null) {
                List<String> blockedBy = new ArrayList<>();
                blockedBy.add(pnMessageNode.findValue(BLOCKED_BY).get(0).asText());
                chatMessage.blockedBy = blockedBy;
            }
        }
        return chatMessage;
    }

    /**
     * A per-subscription listener that turns live PubNub messages into ChatMessage events on a
     * ReplaySubject; status and presence events are ignored.
     */
    private static class RXSubscribeCallback extends SubscribeCallback {



        /**
         * Replays every message this callback has received to each new observer, until close()
         * completes it.
         */
        ReplaySubject<ChatMessage> subject = ReplaySubject.create();

        /**
         * Null means no filtering; subscribe() sets it to the conversation id.
         */
        String channel;

        public RXSubscribeCallback() {
        }

        @Override
        public void status(PubNub pubnub, PNStatus status) {

        }

        @Override
        public void message(PubNub pubnub, PNMessageResult message) {
            if (channel != null && !channel.equals(message.getSubscribedChannel())) {
                return;
            }
            subject.onNext(pnMessageToChatMessage(message));
        }

        @Override
        public void presence(PubNub pubnub, PNPresenceEventResult presence) {

        }

        /**
         * After completion the ReplaySubject ignores further onNext, so a closed callback that is
         * still attached emits nothing more.
         */
        public void close() {
            subject.onCompleted();
        }

        public Observable<ChatMessage> asObservable() {
            return subject.asObservable();
        }


    }
}
