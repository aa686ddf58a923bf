/*
 * Drives the message-center conversation list for one user and one filter, "All", "Buying" or
 * "Selling", both read from the creation bundle. viewCreated passes the user id and an empty-state
 * key to the view. onResume loads stored conversations and subscribes to local changes, narrowing
 * each changed list to this user and type before the view replaces it. onPause stops the change
 * notifications, and onLoadNextPage fetches more conversations from the last shown timestamp. All
 * subscriptions go into the base class's compositeSubscription.
 */
package com.dallatec.close5.ui.messagecenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.ui.conversation.ConversationsView;
import com.dallatec.close5.ui.conversation.base.ConversationBaseViewModel;
import com.dallatec.close5.utils.RxHelpers;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ConversationMessageCenterViewModel extends ConversationBaseViewModel {
    /**
     * Expected to be "All", "Buying" or "Selling"; the switches in viewCreated and onShareItem do
     * nothing for any other value.
     */
    final private String filterType;
    final private String userId;

    @Inject
    ConversationRepository conversationRepository;

    public ConversationMessageCenterViewModel(ConversationsView conversationsView, Bundle data) {
        super(conversationsView);

        Close5Application.getApp().getDataComponents().inject(this);

        this.conversationsView = conversationsView;
        // These keys must match the ones used by whoever built the bundle; a missing key leaves
        // the field null.
        filterType = data.getString("message_center_filer");
        userId = data.getString("user_id");
    }

    @Override
    public void viewCreated() {
        conversationsView.setUserId(userId);
        switch (filterType) {
            case "All": {
                conversationsView.setEmptyState("empty_state_discover_and_sell_item");
                break;
            }
            case "Buying": {
                conversationsView.setEmptyState("empty_state_discover_item");
                break;
            }
            case "Selling": {
                conversationsView.setEmptyState("empty_state_sell_item");
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // Loading is cleared only after the stored conversations have been added, which the paging
        // comment below ties to allowing the next page; 75 is the limit passed to the repository.
        compositeSubscription.add(conversationRepository.getLocalConversation(userId, filterType, 75).compose(RxHelpers.IOAndMainThreadSchedulers())
                    .subscribe(
                            (conversations) -> {
                                conversationsView.addConversations(conversations);
                                conversationsView.setLoading(false);
                            },
                            (throwable) -> Log.e("ConversationMessageCenterViewModel", "viewCreated" + throwable)));

        // Each emission is a whole list, which getFilterFunc narrows to this user's conversations
        // of this filter type before it goes to replaceConversation.
        compositeSubscription.add(conversationRepository.subscribeForLocalChanges(filterType).compose(RxHelpers.IOAndMainThreadSchedulers())
                    .map(getFilterFunc())
                    .subscribe(
                            (conversation) -> conversationsView.replaceConversation(conversation),
                            (throwable) -> Log.e("ConversationMessageCenterViewModel", "onResume" + throwable)));
    }

    @NonNull
    private Func1<List<Conversation>, List<Conversation>> getFilterFunc() {
        // Runs synchronously: toBlocking().first() waits for toList, which completes at once
        // because Observable.from emits a fixed list. An empty input yields an empty list.
        return conversations ->
        {
            Observable<Conversation> conversationObservable = Observable.from(conversations);
            return conversationObservable
                    .filter(conversationRepository.getConversationFilterByType(userId, filterType)).toList()
                    .toBlocking().first();
        };
    }

    @Override
    public void onPause() {
        // Counterpart of subscribeForLocalChanges in onResume; it stops the repository's change
        // notifications for this filter.
        conversationRepository.unSubscribeForLocalChanges(filterType);
    }

    @Override
    public void onLoadNextPage() {
        // The timestamp of the last conversation in the view is the paging cursor. A result of
        // exactly 25 counts as a full page; 24 or fewer leaves the loading flag untouched.
        long lastTimeStamp = conversationsView.getLastConversationTimeStamp();

        compositeSubscription.add(conversationRepository.getConversationsForUser(userId, filterType, lastTimeStamp).compose(RxHelpers.IOAndMainThreadSchedulers())
                .subscribe(
                        (conversations) -> {
                            conversationsView.addConversations(conversations);
                            if (conversations.size() == 25) {
                                // a full page was returned, so allow loading the next one
                                conversationsView.setLoading(false);
                            }
                        },
                        (throwable) -> Log.e("ConversationMessageCenterViewModel", "onLoadNextPage" + throwable)));
    }

    @Override
    public void onShareItem() {
        // "All" and "Buying" both lead to discovering items and "Selling" leads to selling one,
        // which matches the empty-state choice in viewCreated.
        switch (filterType) {
            case "All": {
                conversationsView.onDiscoverItem();
                break;
            }
            case "Buying": {
                conversationsView.onDiscoverItem();
                break;
            }
            case "Selling": {
                conversationsView.onSellItem();
                break;
            }
        }
    }

    @Override
    public void onSellItem() {
        conversationsView.onSellItem();
    }

    @Override
    public String getViewType() {
        return "mode_message_center";
    }

    @Override
    public void onDeleteConversations(List<Conversation> conversationsToDelete) {
        super.onDeleteConversations(conversationsToDelete, conversationRepository);
    }

    @Override
    public void onConversationClicked(Conversation conversation) {
        super.markAsSeen(conversation, conversationRepository);
    }

}
