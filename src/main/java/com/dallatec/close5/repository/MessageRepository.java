package com.dallatec.close5.repository;

import android.support.annotation.NonNull;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.network.MessageService;
import com.dallatec.close5.utils.RxHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.internal.operators.BufferUntilSubscriber;
import rx.schedulers.Schedulers;

public class MessageRepository {

    @Inject
    DbHelper helper;

    @Inject
    MessageService messageService;

    @Inject
    public SocketManager socketManager;

    /**
     * One buffered subject per conversation id. A key's presence means a socket subscription is
     * open, and later subscribe calls for that id get an empty stream.
     */
    private Map<String, BufferUntilSubscriber<List<ChatMessage>>> subscribersByConversationId = new ConcurrentHashMap<>();

    public MessageRepository() {
        // Fields are injected here, so Close5Application must be initialised before any repository
        // is constructed.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * Load latest messages from conversation
     *
     * @param conversation the conversation to load the latest messages from
     * @return Observable<List<ChatMessage>>} An observable of latest messages
     */
    public Observable<List<ChatMessage>> loadLatestMessages(Conversation conversation, int limit) {
        // Each list emitted from the socket is also written to the local db as a side effect.
        return socketManager.loadLatestMessages(conversation, limit)
                .doOnNext(saveMessagesToDbAction());
    }


    @NonNull
    private Action1<? super List<ChatMessage>> notifyAction(Conversation conversation) {
        return messages -> {
            notify(conversation, messages);
        };
    }

    /**
     * Load latest messages from local db.
     *
     * @param conversation the conversation to load the latest messages from
     * @return Observable<List<ChatMessage>>} An observable of latest messages
     */
    public Observable<List<ChatMessage>> loadLatestLocalMessages(Conversation conversation, int limit) {
        return helper.message().loadLatestMessages(conversation.id, limit);
    }

    @NonNull
    private Action1<List<ChatMessage>> saveMessagesToDbAction() {
        return chatMessages -> {
            helper.message().saveMessages( chatMessages );
        };
    }


    /**
     * fetch a message from local db.
     *
     * @param messageId the id of the message to load
     * @return Observable<ChatMessage> An observable of the message
     */
    public Observable<ChatMessage> fetchMessage(long messageId) {
        return helper.message().loadMessage(messageId);
    }


    public Observable<List<ChatMessage>> getMessagesBefore(Conversation conversation, long before, int limit) {
        // The save in doOnNext sits after the scheduler change, so it runs downstream of it.
        return socketManager.getMessagesBefore(conversation, before, limit)
                .compose(RxHelpers.IOAndIOSchedulers())
                .doOnNext(saveMessagesToDbAction());
    }

    public Observable<List<ChatMessage>> getMessagesAfter(Conversation conversation,long after, int limit) {
        return socketManager.getMessagesAfter(conversation, after, limit)
                .compose(RxHelpers.IOAndIOSchedulers())
                .doOnNext(saveMessagesToDbAction());
    }

    public void unSubscribeForMessages(final Conversation conversation) {
        if (conversation != null){
            // The subject is completed before it is removed, so its current subscriber sees
            // onCompleted rather than being dropped silently.
            socketManager.unSubscribe(conversation.id);
            if (subscribersByConversationId.containsKey(conversation.id)) {
                subscribersByConversationId.get(conversation.id).onCompleted();
                subscribersByConversationId.remove(conversation.id);
            }
        }
    }

    /**
     * Subscribe to changes on socket for a specific conversation
     *
     * @param conversation
     * @param ownUniqueId id to do a bit of filtering
     * @return Observable<List<ChatMessage>>
     */
    public Observable<List<ChatMessage>> subscribeForMessages(final Conversation conversation, String ownUniqueId) {
        // Only the first call per conversation id gets live messages. Repeat calls complete
        // immediately until unSubscribeForMessages removes the entry.
        if (!subscribersByConversationId.containsKey(conversation.id)) {
            final BufferUntilSubscriber<List<ChatMessage>> subject = BufferUntilSubscriber.create();
            subscribersByConversationId.put(conversation.id, subject);
            // syncIfNeeded runs before the own-message filter, so echoes of our own messages still
            // update their local rows even though they are not forwarded. Each message is wrapped
            // in a one-element list, and socket errors go to the subject.
            socketManager.subscribe( conversation.id ).compose(RxHelpers.IOAndIOSchedulers())
                    .doOnNext(syncIfNeeded(ownUniqueId))
                    .filter(m-> (m.blockedBy==null || ! m.blockedBy.contains(ownUniqueId)))
                    .filter(m->conversation.id.equals(m.conversationId))
                    .filter(chatMessage -> !chatMessage.isMyMessage(ownUniqueId))
                    .map((t) -> Collections.singletonList(t))
                    .subscribe(notifyAction(conversation),subject::onError);
            return subject.asObservable();
        } else {
            // Empty means the caller gets no items and no error; it does not mean there are no
            // messages.
            return Observable.empty();
        }
    }

    @NonNull
    private Action1<ChatMessage> syncIfNeeded(String filterId) {
        return (cm) -> {
            Observable.just(cm).observeOn(Schedulers.io()).subscribe((m) -> {
                    if (m.isMyMessage(filterId)) {
                        syncMessage(m);
                    }
            });
        };
    }

    private void syncMessage(ChatMessage cm) {
        // The local row is matched by tempTimestamp. The second lookup is tried only if the first
        // finds nothing.
        ChatMessage m = helper.message().loadMessageSyc(cm.tempTimestamp);
        if (m == null) {
            m = helper.message().loadMessageSycByTempTimestamp(cm.tempTimestamp);
        }
        // Only createdAt and status change. Status 1 is the same value a successful publish sets.
        // createdAt is the primary key, so the row is stored again under the server's value.
        if (m!=null){
            m.delete();
            m.createdAt = cm.createdAt;
            m.setMethodStatus(1);
            m.save();
        }
    }

    /**
     * Post a new message
     *
     * @param conversation the conversation to post the message on
     * @param message the message we want to send
     * @return A success response or an error response
     */
    public Observable<Success> publishMessage(Conversation conversation, ChatMessage message) {
        // On success the message is marked with status 1; on error it is marked with status 2.
        // Either way progress is cleared.
        return messageService.publishMessage(conversation.itemId, conversation.buyerId, message.generatePostObject()).compose(RxHelpers.IOAndIOSchedulers())
                .doOnNext(onMessageSuccess(message)).doOnError(onErrorPublishMessage(message));
    }


    private Action1<? super Success> onMessageSuccess(ChatMessage message) {
        return  (success)->{
                // The db update is moved onto the composed schedulers rather than run in the
                // doOnNext callback.
                Observable.just(message)
                        .compose(RxHelpers.IOAndIOSchedulers())
                        .subscribe(m->{
                            m.progress = false;
                            m.setMethodStatus(1);
                            m.update();
                        });
        };
    }

    @NonNull
    private Action1<Throwable> onErrorPublishMessage(ChatMessage message) {
        return (t) -> {
            // Unlike the success path, this updates the message on whichever thread delivered the
            // error.
            message.setMethodStatus(2);
            message.progress = false;
            message.update();
        };
    }

    private void notify(Conversation conversation, List<ChatMessage> data) {
        if (subscribersByConversationId.containsKey(conversation.id)) {
            subscribersByConversationId.get(conversation.id).onNext(data);
        }
    }



    public Observable<ChatMessage> createChatMessage(String senderId,String text,int amount,String messageType, Conversation conversation) {
        return socketManager.getTime().compose(RxHelpers.IOAndIOSchedulers())
                .onErrorReturn(e -> {
                    //fall back to the latest local message time or to the local system time
                    List<ChatMessage> chatMessages = helper.message().loadLatestMessagesSync(conversation.id, 1);
                    if (chatMessages != null && chatMessages.size()>0) {
                        // This is one step past the newest stored message, e.g. 5000 + 10000 =
                        // 15000.
                        return chatMessages.get(0).createdAt + 10000L;
                    } else {
                        return System.currentTimeMillis() * 10000L;
                    }
                }).flatMap((timeStamp) -> {
                    ChatMessage chatmessage = createChatMessage(senderId,text,messageType,conversation,timeStamp);
                    // amount is set before save() so it is included in the stored row.
                    chatmessage.amount = amount;
                    chatmessage.save();
                    return Observable.just(chatmessage);
                });
    }

    public Observable<ChatMessage> createChatMessage(String senderId,String text,String messageType, Conversation conversation) {
        return socketManager.getTime().compose(RxHelpers.IOAndIOSchedulers())
                .onErrorReturn(e -> {
                    //fall back to the latest local message time or to the local system time
                    List<ChatMessage> chatMessages = helper.message().loadLatestMessagesSync(conversation.id, 1);
                    if (chatMessages != null && chatMessages.size()>0) {
                        return chatMessages.get(0).createdAt + 10000L;
                    } else {
                        return System.currentTimeMillis() * 10000L;
                    }
                }).flatMap((timeStamp) -> {
                    ChatMessage chatmessage = createChatMessage(senderId,text,messageType,conversation,timeStamp);
                    chatmessage.save();
                    return Observable.just(chatmessage);
                });
    }

    @NonNull
    private ChatMessage createChatMessage(String senderId,String text, String messageType, Conversation conversation, Long timeStamp) {
        ChatMessage chatmessage = new ChatMessage();
        chatmessage.text = text;
        chatmessage.conversationId = conversation.id;
        // tempTimestamp is the timestamp divided by 10000, e.g. 150000000 gives 15000. syncMessage
        // later looks the row up by this value.
        chatmessage.tempTimestamp = timeStamp / 10000L;
        chatmessage.createdAt = timeStamp;
        chatmessage.setMethodStatus(0);
        chatmessage.messageType = messageType;
        chatmessage.sellerId = conversation.sellerId;
        chatmessage.buyerId = conversation.buyerId;
        chatmessage.senderId = senderId;
        // The recipient is the other party. Any sender that is not buyerId, including an unknown
        // one, yields the buyer.
        chatmessage.recipientId = conversation.buyerId.equals(senderId) ? conversation.sellerId : conversation.buyerId;
        return chatmessage;
    }

}
