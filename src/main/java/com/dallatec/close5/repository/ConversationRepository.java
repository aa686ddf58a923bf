/*
 * Fetches conversations from the conversation service and adds display fields to each one: last
 * message text and time, the other user's avatar and name, and an item thumbnail. It caches
 * results through the database helper. The per-item local-and-server read emits cached rows first
 * and server rows second through a BufferUntilSubscriber. The unfiltered per-user read instead
 * saves to the database and pushes the list to every observer registered with
 * subscribeForLocalChanges. Socket group subscriptions save each incoming message and then
 * re-fetch conversations. Marking conversations seen and hiding them both update local state
 * around the server call.
 */
package com.dallatec.close5.repository;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.ConversationsSeen;
import com.dallatec.close5.model.conversation.DeleteConversationsItem;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.model.event.ConversationSeenEvent;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.network.UserBlockedObject;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.utils.RxHelpers;
import com.squareup.otto.Bus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.operators.BufferUntilSubscriber;
import rx.schedulers.Schedulers;

public class ConversationRepository {

    /**
     * Row limit for the cached per-item load in getConversationsForItemLocalAndServer;
     * getLocalConversation takes its own page size instead.
     */
    public static final int PAGE_SIZE = 75;

    /**
     * Subscribers that are currently watching for data in the repository to be updated.
     */
    private final ConcurrentHashMap<String, BufferUntilSubscriber<List<Conversation>>> subscribers = new ConcurrentHashMap<>();

    @Inject
    ConversationService conversationService;

    @Inject
    AuthProvider authProvider;

    @Inject
    SocketManager socketManager;

    @Inject
    Bus eventBus;

    @Inject
    UserService userService;

    @Inject
    DbHelper helper;


    public ConversationRepository() {
        // Every @Inject field below is filled here from the application's data component, so all
        // methods depend on this call having run in the constructor.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * Get all conversation available for a item.
     * @param itemId The item's id for which conversations are required.
     */
    public Observable<List<Conversation>> getConversationsForItem(String itemId) {
        // Returns null rather than an empty Observable when the id is missing or nobody is signed
        // in, so callers must null-check, as subscribeForItem does.
        if (itemId == null || itemId.isEmpty() || !authProvider.isUserAuthed()) {
            return null;
        }
        // The rows are flattened synchronously with toBlocking inside the outer map, on whichever
        // thread delivers the service response.
        return conversationService
                .conversationForItem(itemId, null)
                .map(conversations -> conversations.rows)
                .map(conversations -> Observable.from(conversations)
                        .map(conversationLastMessageFlatFunction())
                        .toList()
                        .toBlocking()
                        .first());
    }


    /**
     * Get all conversation available for a item.
     * @param itemId The item's id for which conversations are required.
     */
    public Observable<List<Conversation>> getConversationsForItemLocalAndServer(String itemId) {

        // BufferUntilSubscriber holds emissions until the caller subscribes, so the database and
        // network work started below can emit early without losing values.
        BufferUntilSubscriber<List<Conversation>> subscriber = BufferUntilSubscriber.create();

        // The server request starts only after the cached rows arrive, and the cached list is
        // emitted first so a caller can show it immediately.
        helper.conversation().loadLatestConversationForItem(itemId, PAGE_SIZE)
                .compose(RxHelpers.IOAndIOSchedulers())
                .subscribe(conversations -> {
                    subscriber.onNext(conversations);
                    // combineLatest pairs server rows with the blocked-user list and drops
                    // conversations whose other user is blocked; for example, blocked ids {a} and
                    // rows with other users a and b leave only b.
                    Observable.combineLatest(conversationService.conversationForItem(itemId, null).map(r -> r.rows),
                            userService.getBlockedUsers(),
                            (serverConversations, blockedUsers) -> {
                                final Set<String> blockedUserIds = new HashSet<String>();
                                for (UserBlockedObject blockedUser : blockedUsers) {
                                    blockedUserIds.add(blockedUser.userId);
                                }
                                return Observable.from(serverConversations)
                                        .filter(conversation -> !blockedUserIds.contains(conversation.otherUser._id))
                                        .map(conversationLastMessageFlatFunction())
                                        .toList()
                                        .toBlocking()
                                        .first();
                            }).subscribe(remote -> {
                        // The item's cached rows are cleared before saving, so the cache holds
                        // exactly the server set and conversations gone from the server also
                        // disappear locally.
                        helper.conversation().clearConversationForItem(itemId);
                        helper.conversation().saveAllConversations(remote);
                        // A subscriber sees at most two lists, local then remote; on failure the
                        // stream completes at 118 without an error, so only the local list is
                        // seen.
                        subscriber.onNext(remote);
                        subscriber.onCompleted();
                    }, throwable -> {
                        subscriber.onCompleted();
                    });
                });

        return subscriber.asObservable();
    }



    /**
     * Get the conversation list per item.
     * @param lowerThenTimestamp Upper bound for the timestamps of the returned conversations.
     */
    public Observable<List<Conversation>> getConversationsForItem(String itemId, long lowerThenTimestamp) {
        // The timestamp acts as a paging cursor; compose moves the flattening of each page to the
        // io scheduler while toBlocking waits for the list.
        return conversationService
                .conversationForItem(itemId, lowerThenTimestamp)
                .map(conversations -> conversations.rows)
                .map(conversations -> Observable.from(conversations)
                        .compose(RxHelpers.IOAndIOSchedulers())
                        .map(conversationLastMessageFlatFunction())
                        .toList()
                        .toBlocking()
                        .first());
    }

    /**
     * Get all conversations for a user id.
     *
     * @param userId The user id of whom conversations is required.
     */
    public Observable<List<Conversation>> getConversationsForUser(String userId, final String filterType, long lowerThenTimestamp) {

        Log.d("getConversationsForUser", "userId - " + userId + ", filterType - " + filterType + ", lowerThenTimestamp - " + lowerThenTimestamp);

        BufferUntilSubscriber<List<Conversation>> subscriber = BufferUntilSubscriber.create();

        // Unlike the single-argument overload, this path neither filters blocked users nor touches
        // the database; it only filters by role and emits the page.
        conversationService
                .conversationForUser(userId, lowerThenTimestamp)
                .compose(RxHelpers.IOAndIOSchedulers())
                .subscribe(result -> {
                    Observable.from(result.rows)
                            .compose(RxHelpers.IOAndIOSchedulers())
                            .map(conversationLastMessageFlatFunction())
                            .filter(getConversationFilterByType(userId, filterType))
                            .toList()
                            .subscribe(conversations -> {
                                // toList emits an empty list for an empty page, so a page with no
                                // matching rows still yields one empty list followed by
                                // completion.
                                if (conversations != null) {
                                    subscriber.onNext(conversations);
                                }
                                subscriber.onCompleted();
                            }, subscriber::onError);
                }, subscriber::onError);

        return subscriber.asObservable();
    }


    /**
     * Get all conversations for a user id.
     * @param userId The user id of whom conversations is required.
     */
    public Observable<List<Conversation>> getConversationsForUser(String userId) {

        Log.d("getConversationsForUser", "userId - " + userId);

        // This subscriber only ever completes or errors. The actual list reaches observers
        // registered through subscribeForLocalChanges via notify.
        BufferUntilSubscriber<List<Conversation>> subscriber = BufferUntilSubscriber.create();

        conversationService
                .conversationForUser(userId, null)
                .compose(RxHelpers.IOAndIOSchedulers())
                .subscribe(result -> {
                    // Blocks the current io thread once per response to load the blocked-user ids
                    // used by the filter below.
                    final List<UserBlockedObject> blockedUsers = userService.getBlockedUsers().toBlocking().single();
                    final Set<String> blockedUserIds = new HashSet<String>();
                    for (UserBlockedObject blockedUser: blockedUsers) {
                        blockedUserIds.add(blockedUser.userId);
                    }
                    Observable.from(result.rows)
                            .compose(RxHelpers.IOAndIOSchedulers())
                            .map(conversationLastMessageFlatFunction())
                            .filter(conversation -> !blockedUserIds.contains(conversation.otherUser._id))
                            .toList()
                            .subscribe(conversations -> {
                                if(conversations != null) {
                                    // The whole conversation table is cleared and replaced with
                                    // this response, so local rows not in it are lost.
                                    helper.conversation().clearAllConversations();
                                    helper.conversation().saveAllConversations(conversations);
                                    notify(conversations);
                                }
                                subscriber.onCompleted();
                            }, subscriber::onError);
                }, subscriber::onError);

        return subscriber.asObservable();
    }



    /**
     * Filtering happens after loading, so the result can be shorter than pageSize; with pageSize
     * 75 and 30 buying rows among them, "Buying" returns 30.
     */
    public Observable<List<Conversation>> getLocalConversation(String userId, final String filterType, int pageSize) {
        return helper.conversation().loadLatestConversationForUser(pageSize)
                .map(conversations -> Observable.from(conversations).filter(getConversationFilterByType(userId, filterType))
                        .toList()
                        .toBlocking()
                        .first());
    }


    /**
     * Notify subscribers about local changes.
     */
    private void notify(List<Conversation> data) {
        // Iterating ConcurrentHashMap values is weakly consistent, so concurrent subscribe or
        // unsubscribe calls do not throw here.
        for (BufferUntilSubscriber<List<Conversation>> subscriber : subscribers.values()) {
            subscriber.onNext(data);
        }
    }


    @NonNull
    private Func1<Conversation, Conversation> conversationLastMessageFlatFunction() {
        // Mutates and returns the same instance. Avatar and first name are set only when a last
        // message exists, and they default to empty strings when the other user lacks them.
        return conversation -> {
            if (conversation.lastMessage != null) {
                    conversation.lastMessageText = conversation.lastMessage.text;
                    conversation.lastMessageCreatedAt = conversation.lastMessage.createdAt;
                if (conversation.otherUser != null) {
                        conversation.avatarUrl = conversation.otherUser.avatarUrl != null ? conversation.otherUser.avatarUrl : "";
                        conversation.firstName = conversation.otherUser.firstName != null ? conversation.otherUser.firstName : "";
                    }

            }

            if (conversation.item != null) {
                // Uses the item's thumbnail at index 0.
                conversation.itemThumbnailURL = conversation.item.getThumbnail(0);
            }
            return conversation;
        };
    }

    @NonNull
    public Func1<Conversation, Boolean> getConversationFilterByType(final String userId, final String filterType) {
        // Buying keeps rows whose buyerId equals userId and Selling rows whose sellerId does;
        // "All" and any other string keep every row. A null filterType throws NullPointerException
        // at the switch.
        switch (filterType) {

            case "Buying":
                return conversation -> conversation.buyerId.equals(userId);

            case "Selling":
                return conversation -> conversation.sellerId.equals(userId);

            case "All":
                return conversation -> true;

            default:
                return conversation -> true;

        }
    }


    /**
     * Start a new conversation.
     * @param itemId The item's id for which conversation is being started.
     * @param myId The current user's id.
     */
    public Observable<Conversation> startNewConversation(String itemId, String myId) {
        // The request runs on the io scheduler and results are delivered on the Android main
        // thread.
        return conversationService
                .createConversation(itemId, myId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /**
     * Subscribe for events when the local database is updated.
     * @param key The key the subscription is stored under.
     */
    public Observable<List<Conversation>> subscribeForLocalChanges(String key) {

        BufferUntilSubscriber<List<Conversation>> subscriber = BufferUntilSubscriber.create();
        // A second subscription under the same key replaces the first, which then stops receiving
        // notify calls without being completed.
        subscribers.put(key, subscriber);
        return subscriber.asObservable();
    }

    public void unSubscribeForLocalChanges(String filterId) {
        // Removal sends no completion to the removed subscriber.
        subscribers.remove(filterId);
    }


    /**
     * Subscribe to conversations for the current user.
     *
     * @param userId The current user's id.
     */
    public Observable<List<Conversation>> subscribeAllConversations(String userId) {
        // Each socket message is saved, then triggers a full user conversation fetch. That fetch
        // emits no lists itself, so updates arrive through subscribeForLocalChanges.
        return socketManager.subscribeToGroup(userIdOrGroupId(userId))
                .compose(RxHelpers.IOAndIOSchedulers())
                .doOnNext(message -> helper.message().saveMessage(message))
                .flatMap(message -> getConversationsForUser(userId));
    }

    /**
     * Subscribe for conversation for this item.
     *
     * @param userId The current user's id.
     */
    public Observable<List<Conversation>> subscribeForItem(String userId, String itemId) {
        // For each socket message, the item's conversations are re-fetched and saved without
        // clearing first. A null from getConversationsForItem becomes an empty Observable so the
        // stream keeps running.
        return socketManager.subscribeToGroup(userIdOrGroupId(userId))
                .compose(RxHelpers.IOAndIOSchedulers())
                .doOnNext(message -> helper.message().saveMessage(message))
                .flatMap(message -> {
                    Observable<List<Conversation>> remote = getConversationsForItem(itemId);
                    return remote != null ? remote : Observable.<List<Conversation>>empty();
                })
                .doOnNext(conversations -> {
                    helper.conversation().saveAllConversations(conversations);
                });
    }


    private String userIdOrGroupId(String userId) {
        String channelGroupId = userId;
        // Prefers the socket auth item's channel group id when it is non-empty; with "g1" the
        // group is "g1", and with an empty value it falls back to userId.
        if (!socketManager.getAuthItem().channelGroupId.isEmpty()) {
            channelGroupId = socketManager.getAuthItem().channelGroupId;
        }
        return channelGroupId;
    }

    public void unSubscribe(String userId) {
        // Resolves the group the same way as the subscribe methods, so it leaves the group that
        // was joined.
        socketManager.unSubscribeFromGroup(userIdOrGroupId(userId));
    }

    public Observable<Success> markItemAsSold(String itemId) {
        return conversationService.markItemAsSold(itemId);
    }

    public Observable<Success> markConversationSeen(List<Conversation> conversations) {

        for (Conversation conversation : conversations) {
            // Read state is set and saved locally, and the event is posted, before the server
            // call, whether or not that call later succeeds.
            conversation.setRead(authProvider.getUserId());
        }

        helper.conversation().saveAllConversations(conversations);
        Close5Application.bus.post(new ConversationSeenEvent());

        ConversationsSeen conversationsSeen = new ConversationsSeen();
        conversationsSeen.setOpened(conversations);

        // The server request is returned for the caller to subscribe to.
        return conversationService.markAsSeen(conversationsSeen);
    }

    public Observable<Success> hideConversations(DeleteConversationsItem deleteConversationsItem) {

        return conversationService.hideConversation(deleteConversationsItem)
                .doOnNext(success -> {
                    if (success != null && success.ok) {
                        // After a successful hide, waits 1200 ms and then refreshes.
                        // getConversationsForUser starts its work inside the method, so the
                        // refresh reaches local-change subscribers even though its returned
                        // Observable is not subscribed.
                        Observable.just(authProvider.getUserId())
                                .delay(1200, TimeUnit.MILLISECONDS)
                                .subscribe(userId -> getConversationsForUser(userId));
                    }
                });
    }

}
