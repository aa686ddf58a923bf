/*
 * Drives a chat screen through the ChatView callback interface. init stores the view and the
 * signed-in user id, then either starts the flow with a given conversation or, for a buyer, looks
 * up an existing conversation for the item. Starting the flow shows the cached page of messages,
 * fetches the latest page, merges the two by createdAt and subscribes to live messages. Sending
 * builds a local message, shows it, publishes it and records it as in progress; onPause marks
 * still-pending sends as failed so they can be retried. Subscriptions added to
 * compositeSubscription end in onDestroy, and init must run before any other call because it sets
 * chatView and myId.
 */
package com.dallatec.close5.ui.chat;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.ItemId;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.model.api.item.UpdateItemRequest;
import com.dallatec.close5.model.conversation.BaseCommunicationItem;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.ConversationMeta;
import com.dallatec.close5.model.conversation.ConversationMeta_Table;
import com.dallatec.close5.model.conversation.DeleteConversationsItem;
import com.dallatec.close5.model.conversation.OtherUser;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.MessageRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.RxHelpers;
import com.kahuna.sdk.Kahuna;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Handles the display logic of a chat conversation.
 * Updates views refresh statuses.
 * Saves and loads from datastore for initial data or updated data
 * Makes api calls for messages
 */
public class ChatViewModel {

    /**
     * Number of messages asked for on each load: the cached latest page, the remote latest page
     * and each older page fetched while scrolling back.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Outcome markers for gaTrackQuickRepliesSuccessOrFail; only SUCCESS is compared there, so any
     * other string is tracked as a failure.
     */
    private static final String FAIL = "FAIL";
    private static final String SUCCESS = "SUCCESS";

    /**
     * Set in init and used by almost every callback, so callbacks that arrive before init would
     * have no view.
     */
    private ChatView chatView;

    /**
     * Matches an optional minus sign followed by digits; find() takes the first run, so "would you
     * do 40 or 35" yields "40".
     */
    private Pattern pricePattern = Pattern.compile("-?\\d+");
    /**
     * Null until init receives a model or checkIfConversationExitsForItem finds one; fetching,
     * publishing, deleting and getOtherId for an owner all read it.
     */
    private Conversation conversation;
    /**
     * Each message handed to publishMessageLogic is added here; allInProgressMessagesToFail reads
     * it on pause and acts only on entries whose status is still 0.
     */
    private List<ChatMessage> messagesInProgress = new ArrayList<>();
    /**
     * Holds the long-lived load, send and live-message subscriptions so onDestroy can stop them
     * together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Stays true until setConversationAndStartFlow runs; onResume and onPause skip resubscribing
     * and failing sends while it is true.
     */
    private boolean emptyChatMode = true;
    /**
     * Quick reply labels of the latest send; retryMessageClicked reuses them when it republishes.
     */
    private ArrayList<Integer> quickReplyGALabels = new ArrayList<>();

    /**
     * The injected fields must be filled before init, because init reads authProvider right away.
     */
    @Inject
    MessageRepository messageRepository;
    @Inject
    ConversationRepository conversationRepository;
    @Inject
    UserRepository userRepository;
    @Inject
    ItemRepository itemRepository;
    @Inject
    AuthProvider authProvider;
    @Inject
    DbHelper helper;
    @Inject
    EventCourier courier;
    @Inject
    ScreenViewDispatch screenViewDispatch;

    /**
     * Signed-in user id read in init; it decides item ownership, which participant is the other
     * user and which messages are hidden as blocked.
     */
    private String myId;
    /**
     * May be null at init; onItemFetched replaces it once the item is loaded.
     */
    private Close5Item item;
    /**
     * Overwritten on every onSendClicked and read later by publish callbacks and quick reply
     * tracking, so they see the most recent send's value.
     */
    private boolean isBuyer;

    /**
     * Delegates to the repository, which shows the confirmation alert. On failure the view gets
     * the opposite of user.isBlocked, which is the state the toggle was trying to reach.
     */
    public void toggleBlock(Activity activity, User user) {
        userRepository.toggleBlockUserWithAlert(activity, user, new UserRepository.ToggleBlockCallback() {
            @Override
            public void onToggleBlockSuccess(boolean blocked) {
                chatView.toggleBlockSuccessfull(blocked);
            }

            @Override
            public void onToggleBlockFailed(Throwable throwable) {
                chatView.toggleBlockFailed(!user.isBlocked, throwable);
            }
        }, "ChatPage");
    }

    /**
     * Implemented by the screen. Calls made from publishMessageLogic's callbacks arrive on an IO
     * scheduler thread, so implementations cannot assume the main thread.
     */
    interface ChatView {
        void updateOtherUserInfo(OtherUser otherUser);

        void setMessageSent(ChatMessage chatMessage);

        void showPriceAddedSnackBar(String message);

        void onDeleteSuccess();

        void onChatDeleteError();

        /**
         * The createdAt passed here is the key retryMessageClicked later uses to fetch the failed
         * message.
         */
        void openRetryDialogForItem(long createdAt);

        List<ChatMessage> getCurrentMessages();

        BaseCommunicationItem getItem(int position);

        void snackbarWithText(@StringRes int messageResId);

        void clearCompose();

        void addMessagesOnUiAndScroll(List<ChatMessage> chatMessages);

        void addToStartMessages(ArrayList<ChatMessage> chatMessages);

        void clearAdapter();

        void addMessages(List<ChatMessage> messages);

        void refreshRow(ChatMessage message);

        void onChatRetryError();

        void refresh();

        void hideProgressBar();

        void onUserInfoReceived(User result);

        void onUserInfoFailed(Throwable throwable);

        void onChatReportUserSuccess();

        void setConversation(Conversation conversation);

        void gaTrackConversationScreenView(Conversation conversation);

        void sendEventTracking(String category, String label);

        void sendKahunaQuestionAskedEvent();

        void gaTrackChatSuccess(boolean isBuyer);

        void gaTrackChatFail(boolean isBuyer);

        void onChatReportUserFail(String reason);

        void askIfUserWantToAddPrice(String price);

        void setQuickReplies(boolean enableQuickReplies);

        void enableQuickReplies();

        void updateRetrySend(ChatMessage message);

        void clearQuickReplyGALabels();

        void showProgressSpinner();

        void toggleBlockSuccessfull(boolean blocked);

        void toggleBlockFailed(boolean blockState, Throwable throwable);

        /**
         * Consulted in onResume to decide whether a refresh of the latest page is needed.
         */
        boolean hasMessages();
    }

    /**
     * @param model Chat conversation. Null if no conversation has been passed in yet.
     */
    public void init(ChatView view, Conversation model, Close5Item item) {
        this.chatView = view;
        myId = authProvider.getUserId();

        this.item = item;

        // The spinner goes up first and is taken down by whichever path ends loading: a cached or
        // remote page, or finding no conversation.
        view.showProgressSpinner();

        // A passed-in conversation starts loading at once; otherwise the chat stays in empty mode
        // until a lookup finds one.
        if (model != null) {
            setConversationAndStartFlow(model);
        } else {
            emptyChatMode = true;
            checkIfConversationExitsForItem();
        }
    }

    /**
     * Only a buyer can have a conversation to look up here. An owner with no conversation passed
     * in has no chat yet, so only the spinner is hidden.
     */
    private void checkIfConversationExitsForItem() {
        if (!item.isOwner(myId)) {
            conversationRepository
                    .getConversationsForItem(item.getItemId())
                    .compose(RxHelpers.<List<Conversation>>IOAndMainThreadSchedulers())
                    .subscribe(conversations -> {
                        if (conversations != null && conversations.size() > 0) {
                            // When several conversations exist for the item, the first one
                            // returned is used and the rest are ignored.
                            conversation = conversations.get(0);
                            setConversationAndStartFlow(conversation);
                            chatView.setConversation(conversation);
                            // The quick replies switch comes from the first stored meta entry for
                            // this conversation.
                            getLocalConversationMeta(conversation)
                                    .compose(RxHelpers.<List<ConversationMeta>>IOAndMainThreadSchedulers())
                                    .subscribe(
                                            conversationMeta -> chatView.setQuickReplies(
                                                    conversationMeta.get(0).quickRepliesEnabled), throwable -> Log
                                                    .e("ConversationMeta", "viewCreated" + throwable));
                        } else {
                            // the conversation not started and we are buyer
                            chatView.hideProgressBar();

                            // The begin-chat event is sent only while no conversation has been set
                            // on this model.
                            if (conversation == null) {
                                gaTrackBuyerPressChatOrOffer("R2SChat", "R2SChatBegin");
                            }
                        }

                        // A buyer opening a chat with no conversation gets quick replies enabled.
                        if (conversations == null || conversations.size() == 0) {
                            chatView.enableQuickReplies();
                        }
                    }, error -> Log.e("chatviewmodel", error.toString()));
        } else {
            // if we are owner, then the conversation is not started
            chatView.hideProgressBar();
        }
    }

    /**
     * Leaves empty mode before loading so that later onResume and onPause calls act on this
     * conversation. It then loads the pages, subscribes to live messages and sends both screen
     * view events.
     */
    public void setConversationAndStartFlow(Conversation conversation) {
        emptyChatMode = false;
        this.conversation = conversation;
        fetchMessages();
        subscribeForMessages();
        gaTrackScreenView(conversation);
        chatView.gaTrackConversationScreenView(conversation);
    }

    /**
     * User info needs the item and, for the item's owner, a conversation. When the item is
     * fetched later, onItemFetched loads the info instead.
     */
    public void onViewCreated() {
        if (item != null && (conversation != null || !item.isOwner(myId))) {
            loadUserInfo();
        }
    }

    /**
     * Replaces any item given to init. When myId owns the item, getOtherId reads conversation, so
     * the conversation must already be set.
     */
    public void onItemFetched(Close5Item item) {
        this.item = item;
        loadUserInfo();
    }

    /**
     * Load Other User info in the view
     */
    public void loadUserInfo() {
        // A null observable from the repository means no request is made and the view gets no
        // callback. Errors reach the view wrapped in a new Throwable.
        Observable<User> currentUserOperation = userRepository.getUser(getOtherId());
        if (currentUserOperation != null) {
            currentUserOperation
                    .subscribe(user -> chatView.onUserInfoReceived(user),
                            throwable -> chatView.onUserInfoFailed(new Throwable(throwable)));
        }
    }

    /**
     * A buyer's other user is the item owner. For the owner it is whichever conversation
     * participant is not myId; for example, with myId "s1" and buyerId "b1" it returns "b1", and
     * when buyerId equals myId it returns sellerId.
     */
    private String getOtherId() {
        if (!item.isOwner(myId)) {
            return item.owner.userId;
        } else {
            return (!myId.equals(conversation.buyerId) ? conversation.buyerId : conversation.sellerId);
        }
    }

    /**
     * Loads in two stages: the cached page is shown first, and only after that is the remote
     * latest page requested and merged. Nothing happens while conversation is null.
     */
    private void fetchMessages() {
        if (conversation != null) {
            compositeSubscription.add(
                    messageRepository.loadLatestLocalMessages(conversation, PAGE_SIZE)
                    .compose(RxHelpers.<List<ChatMessage>>IOAndMainThreadSchedulers())
                    .subscribe(localMessages -> {
                        // The spinner is hidden here only when the cache held messages, even if
                        // the filter then hides all of them. With an empty cache, the remote page
                        // hides it.
                        filterBlockedMessages(localMessages)
                                .subscribe(filteredMessages -> {
                                    // check if the local messages are fetched
                                    if (localMessages.size() > 0) {
                                        // hide progress bar spinner when the local messages are available
                                        chatView.hideProgressBar();
                                    }
                                    // add the filtered local messages
                                    chatView.addMessages(new ArrayList<>(filteredMessages));
                                    // then load the latest messages
                                    compositeSubscription.add(messageRepository.loadLatestMessages(
                                            conversation, PAGE_SIZE)
                                            .subscribe(latestMessages -> {
                                                // The remote page always hides the spinner and
                                                // resets the quick replies switch, even when it
                                                // brings no new messages.
                                                filterBlockedMessages(latestMessages)
                                                        .subscribe(filtersLatest -> {
                                                            chatView.hideProgressBar();
                                                            // Reads only the quickRepliesEnabled column of the
                                                            // meta row whose id equals the conversation id,
                                                            // synchronously on the thread running this callback.
                                                            // No row means quick replies are switched off.
                                                            ConversationMeta  conversationMeta =
                                                                    SQLite
                                                                            .select(ConversationMeta_Table
                                                                                    .quickRepliesEnabled)
                                                                            .from(ConversationMeta.class)
                                                                            .where(ConversationMeta_Table.id.is(
                                                                                    conversation.id))
                                                            .querySingle();
                                                            if (conversationMeta != null) {
                                                                chatView.setQuickReplies(
                                                                        conversationMeta.quickRepliesEnabled);
                                                            } else {
                                                                chatView.setQuickReplies(false);
                                                            }
                                                            // The merge compares against localMessages as
                                                            // loaded, including messages the block filter kept
                                                            // off screen.
                                                            if (filtersLatest.size() > 0) {
                                                                addMessageToView(localMessages, filtersLatest);
                                                            }
                                                        });
                                            }));
                                });
                    }));
        }
    }

    /**
     * Live messages are resubscribed only once a conversation is set, pairing with the repository
     * unsubscribe in onPause. If messages are already shown, the latest page is merged against
     * what the view currently holds.
     */
    public void onResume() {
        if (!emptyChatMode) {
            subscribeForMessages();
        }

        if (chatView.hasMessages()) {
            messageRepository.loadLatestMessages(conversation, PAGE_SIZE)
                    .compose(RxHelpers.<List<ChatMessage>>IOAndMainThreadSchedulers())
                    .subscribe(new Action1<List<ChatMessage>>() {
                        @Override
                        public void call(List<ChatMessage> messages) {
                            filterBlockedMessages(messages)
                                    .subscribe(filtered -> addMessageToView(chatView.getCurrentMessages(), filtered));
                        }
                    }, throwable -> Crittercism.logHandledException(throwable));
        }
    }

    /**
     * The live feed stops first. Sends still pending are then marked failed and saved, so when the
     * screen comes back they show as retryable instead of as in progress.
     */
    public void onPause() {
        messageRepository.unSubscribeForMessages(conversation);

        if (!emptyChatMode) {
            allInProgressMessagesToFail();
        }
    }

    /**
     * Each batch first refreshes the other user's header from conversation.otherUser, then appends
     * the messages and scrolls.
     */
    private void subscribeForMessages() {
        compositeSubscription.add(messageRepository.subscribeForMessages(conversation, myId)
                .compose(RxHelpers.<List<ChatMessage>>IOAndIOSchedulers())
                .subscribe(chatMessages -> {
                    chatView.updateOtherUserInfo(conversation.otherUser);
                    chatView.addMessagesOnUiAndScroll(new ArrayList<>(chatMessages));
                }, throwable -> Log.e("chatViewModel", throwable.toString())));
    }

    /**
     * Keeps a message when blockedBy is null or does not contain myId; for example, with myId
     * "u1", blockedBy ["u2"] is kept and ["u1"] is dropped. It always emits exactly one list,
     * which may be empty.
     */
    Observable<List<ChatMessage>> filterBlockedMessages(List<ChatMessage> newMessages) {
        return Observable.from(newMessages)
                .compose(RxHelpers.<ChatMessage>IOAndMainThreadSchedulers())
                .filter(chatMessage -> chatMessage.blockedBy == null || !chatMessage.blockedBy.contains(myId))
                .toList();
    }

    /**
     * Merges a freshly loaded page into what is shown. Messages are matched only by createdAt. If
     * the latest page is empty, or starts at a shown message and ends at the last shown one,
     * nothing changes. Example: shown 100,200,300 and latest 200,300,400 gives an overlap at 200,
     * so 400 is appended. With latest 250,300,400 the first latest value, 250, is not shown, so
     * the adapter is cleared and all three are added.
     */
    private void addMessageToView(List<ChatMessage> localMessages, List<ChatMessage> latestMessages) {
        // check if the latest messages exist
        if (latestMessages.size() != 0) {

            if (listHasObject(localMessages, latestMessages.get(0))) {
                // Trims latestMessages in place, so the add below only receives the newer tail.
                removeLocalMessagesFromLatersMessageList(localMessages, latestMessages);
            } else {
                // no overlap with the shown messages, start over
                chatView.clearAdapter();
            }

            // add remaining latest messages if any
            if (latestMessages.size() > 0) {
                // A copy is passed, so later changes to latestMessages do not reach the view's
                // list.
                chatView.addMessages(new ArrayList<>(latestMessages));
            }
        }
    }

    /**
     * Clears all active subscriptions.
     */
    public void onDestroy() {
        // CompositeSubscription.clear unsubscribes the members but leaves the composite open for
        // new additions.
        compositeSubscription.clear();
    }

    /**
     * An empty local list leaves latestMessages whole. Equal last createdAt values empty it.
     * Otherwise every latest message at or before the last local one is removed; for example,
     * local 100, 200, 300 and latest 300, 350 keeps only 350.
     */
    private void removeLocalMessagesFromLatersMessageList(List<ChatMessage> localMessages, List<ChatMessage> latestMessages) {
        if (localMessages.size() != 0) {
            // if the last local and latest item are the same , we don't have new one
            if (localMessages.get(localMessages.size() - 1).createdAt == latestMessages.get(latestMessages.size() - 1).createdAt) {
                latestMessages.clear();
            } else {
                ChatMessage localStart = localMessages.get(localMessages.size() - 1);
                Iterator<ChatMessage> iterator = latestMessages.iterator();
                while (iterator.hasNext()) {
                    ChatMessage chatMessage = iterator.next();
                    if (chatMessage.createdAt <= localStart.createdAt) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * A linear scan that compares createdAt only, so two distinct messages with the same timestamp
     * count as the same.
     */
    private boolean listHasObject(List<ChatMessage> messages, ChatMessage message) {
        for (ChatMessage chatMessage : messages) {
            if (chatMessage.createdAt == (message.createdAt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a ChatMessage can anchor history. The page older than its createdAt is filtered and
     * prepended, and an empty page, before or after filtering, changes nothing.
     */
    public void onUserScrollToHistory(BaseCommunicationItem item) {
        if (item instanceof ChatMessage) {
            messageRepository.getMessagesBefore(conversation, ((ChatMessage) item).createdAt, PAGE_SIZE)
                    .compose(RxHelpers.<List<ChatMessage>>IOAndMainThreadSchedulers())
                    .subscribe(chatMessages -> {
                        if (chatMessages.size() > 0) {
                            filterBlockedMessages(chatMessages)
                                    .subscribe(filteredMessages -> {
                                        if (filteredMessages.size() > 0) {
                                            chatView.addToStartMessages(new ArrayList<>(filteredMessages));
                                        }
                                    });
                        }
                    }, throwable -> {
                        Crittercism.logHandledException(throwable);
                        Log.e("ChatViewModel", "onUserScrollToHistory - " + throwable);
                    });
        }
    }

    /**
     * isBuyer and the labels are stored for the publish callbacks and any later retry. The compose
     * box is cleared and attempt events are sent before the message is created, so a creation
     * failure only shows a snack bar.
     */
    public void onSendClicked(String text, boolean isBuyer, ArrayList<Integer> quickReplyGALabels, boolean firstMessage) {
        this.isBuyer = isBuyer;
        this.quickReplyGALabels = quickReplyGALabels;

        chatView.clearCompose();
        gaTrackQuickReplyAttempt(isBuyer, quickReplyGALabels);
        compositeSubscription.add(messageRepository.createChatMessage(myId, text, "message", conversation)
                .compose(RxHelpers.<ChatMessage>IOAndIOSchedulers())
                .subscribe(
                        chatMessage -> {
                            chatView.addMessagesOnUiAndScroll(Collections.singletonList(chatMessage));
                            // show the progress only if sending takes longer than a moment
                            compositeSubscription.add(Observable.just("")
                                    .compose(RxHelpers.<String>IOAndIOSchedulers())
                                    .delay(500, TimeUnit.MILLISECONDS)
                                    .subscribe(s -> {
                                        // Only a message whose status is still 0 after the 500 ms
                                        // delay gets its progress flag set and saved, so fast
                                        // sends never show the spinner row.
                                        if (chatMessage.status == 0) {
                                            chatMessage.progress = true;
                                            chatMessage.update();
                                            chatView.refresh();
                                        }
                                    }, throwable -> Log.e("onSendClicked", throwable.toString())));

                            publishMessageLogic(chatMessage, firstMessage, quickReplyGALabels);
                        },
                        throwable -> {
                            Log.e("onSendClicked", throwable.toString());
                            chatView.snackbarWithText(R.string.error_chat_msg);
                        }
                ));
    }

    /**
     * The message is recorded as in progress before publishing so that onPause can fail it if no
     * result has come back. When success.ok is false, neither branch's steps run and the labels
     * are kept.
     */
    private void publishMessageLogic(final ChatMessage chatMessage, boolean isFirstMessage, ArrayList<Integer> quickReplyGALabels) {
        messagesInProgress.add(chatMessage);

        compositeSubscription.add(
                messageRepository.publishMessage(conversation, chatMessage)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                                success -> {
                                    if (success.ok) {
                                        chatView.refreshRow(chatMessage);
                                        chatView.sendKahunaQuestionAskedEvent();
                                        if (isFirstMessage) {
                                            // Reads the isBuyer field rather than a captured
                                            // value, so it reflects the latest onSendClicked call.
                                            chatView.gaTrackChatSuccess(this.isBuyer);
                                        }
                                        gaTrackQuickRepliesSuccessOrFail(SUCCESS, quickReplyGALabels);
                                        chatView.clearQuickReplyGALabels();

                                    }
                                },
                                throwable -> {
                                    chatView.refreshRow(chatMessage);
                                    if (isFirstMessage) {
                                        chatView.gaTrackChatFail(this.isBuyer);
                                    }
                                    gaTrackQuickRepliesSuccessOrFail(FAIL, quickReplyGALabels);
                                    chatView.clearQuickReplyGALabels();
                                }
                        )
        );
    }

    /**
     * Only a chat message whose status is 2, the value allInProgressMessagesToFail assigns, opens
     * the retry dialog.
     */
    public void onItemClick(int position) {
        // if the user clicked on a send error message.
        if (chatView.getItem(position) instanceof ChatMessage &&
                ((ChatMessage) chatView.getItem(position)).status == 2) {
            chatView.openRetryDialogForItem(((ChatMessage) chatView.getItem(position)).createdAt);
        }
    }

    /**
     * Builds the offer text as the user's name followed by " offered $" and the price, so "40"
     * gives "... offered $40". The price is parsed with Integer.valueOf, so it must be a plain
     * integer string. Offers are published directly and never enter messagesInProgress, so onPause
     * does not mark them failed.
     */
    public void onMakeOffer(String price) {
        compositeSubscription.add(userRepository.getLogedUser()
                .compose(RxHelpers.<User>IOAndIOSchedulers())
                .subscribe(
                        user -> {
                            String text = user.name + " offered $" + price;

                            messageRepository.createChatMessage(myId, text, Integer.valueOf(price), "offer", conversation)
                                    .compose(RxHelpers.<ChatMessage>IOAndMainThreadSchedulers())
                                    .subscribe(chatMessage -> {
                                        chatView.addMessages(Collections.singletonList(chatMessage));
                                        Kahuna.getInstance().trackEvent("Make an offer");
                                        messageRepository.publishMessage(conversation, chatMessage)
                                                .compose(RxHelpers.<Success>IOAndIOSchedulers())
                                                .subscribe(
                                                        success -> {
                                                            if (success.ok) {
                                                                chatView.sendEventTracking("R2SBidSuccess", "R2SBid");
                                                                chatView.setMessageSent(chatMessage);
                                                            }
                                                        },
                                                        throwable -> {
                                                            chatView.sendEventTracking("R2SBidFail", "R2SBid");
                                                            chatView.refreshRow(chatMessage);
                                                        });
                                    });
                        },
                        throwable -> Log.e("onMakeOffer", throwable.getMessage())));
    }

    /**
     * The search runs on an IO thread. The price check and the prompt run on the main thread, and
     * the user is asked only when the item exists and its price is below 0; for example, "would
     * you take 40" asks about "40".
     */
    private void analyze(String message) {
        Observable.just(message)
                .observeOn(Schedulers.io())
                .subscribe(s -> {
                    Matcher m = pricePattern.matcher(s);
                    if (m.find()) {
                        // ask only if the item has no price yet
                        Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(n -> {
                            if (item != null && item.price < 0) {
                                chatView.askIfUserWantToAddPrice(m.group());
                            }
                        });
                    }
                });
    }

    /**
     * Update the current item and show a snack bar.
     */
    public void userClickedAddingPrice(String price) {
        // The update keeps the item's description (null becomes empty), location and minimum offer
        // of -1, sets the new price and notifies watchers. The price must parse with
        // Integer.valueOf.
        UpdateItemRequest updateItemRequest = UpdateItemRequest.builder()
                .price(Integer.valueOf(price))
                .description(item.description != null ? item.description : "")
                .lat(item.lat)
                .lon(item.lon)
                .notifyWatchers(true)
                .minOffer(-1)
                .build();
        itemRepository.updateItem(item.getItemId(), updateItemRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonNode -> chatView.showPriceAddedSnackBar(price),
                        throwable -> Crittercism.logHandledException(throwable));
        // The snack bar appears immediately, without waiting for the update request to finish.
        chatView.showPriceAddedSnackBar(price);
    }

    /**
     * Looks the failed message up by createdAt, sets its status back to 0 with progress on, saves
     * it and republishes it. Passing false for the first-message flag means no chat success or
     * fail event is sent for a retry.
     */
    public void retryMessageClicked(long createdTime) {

        messageRepository.fetchMessage(createdTime)
                .compose(RxHelpers.<ChatMessage>IOAndIOSchedulers())
                .subscribe(
                        chatMessage -> {
                            chatMessage.status = 0;
                            chatMessage.progress = true;
                            chatMessage.save();

                            chatView.updateRetrySend(chatMessage);

                            publishMessageLogic(chatMessage, false, quickReplyGALabels);

                        },
                        throwable -> {
                            Crittercism.logHandledException(throwable);
                            chatView.onChatRetryError();
                        });
    }

    /**
     * Each still-pending entry gets its spinner turned off and status 2, then all are saved in one
     * batch. Entries whose status already moved off 0 are left untouched.
     */
    private void allInProgressMessagesToFail() {
        Observable.from(messagesInProgress)
                .compose(RxHelpers.<ChatMessage>IOAndIOSchedulers())
                .filter(chatMessage -> chatMessage.getStatus() == 0)
                .map(chatMessage -> {
                    chatMessage.progress = false;
                    chatMessage.setMethodStatus(2);
                    return chatMessage;
                })
                .toList()
                .subscribe(chatMessages -> helper.message().saveMessages(chatMessages));
    }

    /**
     * Sends an attempt event, then success or fail events around a hide request that carries a
     * single-element list with this conversation's id.
     */
    public void onDeleteConversationClicked() {
        GATracker.dispatchEvent(courier, "MessageHideAttempt", "ManageChat");

        Observable.just(conversation).compose(RxHelpers.<Conversation>IOAndIOSchedulers())
                .map(conversation -> new DeleteConversationsItem(Collections.singletonList(new ItemId(conversation.id))))
                .flatMap(deleteConversationsItem -> conversationRepository.hideConversations(deleteConversationsItem))
                .subscribe(success -> {
                    GATracker.dispatchEvent(courier, "MessageHideSuccess", "ManageChat");
                    chatView.onDeleteSuccess();
                },
                        throwable -> {
                    GATracker.dispatchEvent(courier, "MessageHideFail", "ManageChat");
                            Log.e("onDeleteConversationCli", throwable.toString());
                    Crittercism.logHandledException(throwable);
                    chatView.onChatDeleteError();
                        });
    }

    /**
     * Sends a "flag" action with the signed-in user's id and the reason. On failure the view gets
     * the same reason back.
     */
    public void reportUser(String userToReport, String reportReason) {
        compositeSubscription.add(
                userRepository.reportUser(userToReport, new ActionRequest("flag", authProvider.getUserId(), reportReason))
                        .subscribe(jsonNode -> chatView.onChatReportUserSuccess(), throwable -> chatView.onChatReportUserFail(reportReason)));

    }

    /**
     * One event with the given action and category, plus dimension 30 set to the item id.
     */
    private void gaTrackBuyerPressChatOrOffer(String category, String action) {
        DispatchedEvent.Builder builder =
                DispatchedEvent.withGoogleTracker(action)
                        .addCategory(category)
                        .appendDimension(30, item.id);

        courier.dispatchEvent(builder.build());
    }

    /**
     * Re-collects each emitted list with a blocking toList inside map, so every emission is a list
     * with the same elements. The blocking call runs on whatever thread delivers the emission.
     */
    public Observable<List<ConversationMeta>> getLocalConversationMeta(Conversation conversation) {
        return helper.conversationMeta()
                .loadLatestConversationMetaForUser(conversation).map(conversationMetaList -> Observable.from(conversationMetaList)
                        .toList()
                        .toBlocking()
                        .first());
    }

    /**
     * Dispatches a screen view to the analytics pipe.
     * @param conversation the conversation that is being viewed
     */
    private void gaTrackScreenView(Conversation conversation) {
        // Dimension 144 carries the conversation id and dimension 30 the item id.
        DispatchedScreen conversationScreen = DispatchedScreen.withName("Conversation")
                .appendDimension(144, conversation != null ? conversation.id : "")
                .appendDimension(30, conversation.itemId).build();

        screenViewDispatch.dispatchScreenView(conversationScreen);
    }

    /**
     * One attempt event per label, named for the buyer or seller side; an empty label list sends
     * nothing.
     */
    private void gaTrackQuickReplyAttempt(boolean isBuyer, ArrayList<Integer> quickReplyGALabels) {
        for (int i = 0; i < quickReplyGALabels.size(); i++) {
            GATracker.dispatchEvent(courier, isBuyer ? "R2SQuickReplyAttempt" :
                            "R2BQuickReplyAttempt", isBuyer ? "R2SChat" :
                            "R2BChat", String.valueOf(quickReplyGALabels.get(i)),
                    30, item.id);
        }
    }

    /**
     * The action name is chosen from the outcome and the isBuyer field, and one event is sent per
     * label with dimension 158 set to 1 and dimension 30 set to the item id.
     */
    public void gaTrackQuickRepliesSuccessOrFail(String event, ArrayList<Integer> quickReplyGALabels) {
        for (int i = 0; i < quickReplyGALabels.size(); i++) {
            String action;
            if (event.equals(SUCCESS)) {
                action = isBuyer ? "R2SQuickReplySuccess" :
                        "R2BQuickReplySuccess";
            } else {
                action = isBuyer ? "R2SQuickReplyFail" :
                        "R2BQuickReplyFail";
            }
            GATracker.dispatchEvent(courier, action, isBuyer ? "R2SChat" :
                            "R2BChat", String.valueOf(quickReplyGALabels.get(i)),
                    158, 1, 30, item.id);

        }
    }
}
