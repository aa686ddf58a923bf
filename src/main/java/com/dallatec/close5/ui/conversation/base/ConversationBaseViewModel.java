/*
 * Shared base for conversation-list view models. It holds the view they report to and a
 * CompositeSubscription that onDestroy clears to cancel pending work. Subclasses supply
 * screen-specific loading, paging and clicks, and can reuse markAsSeen and the two-argument
 * onDeleteConversations. isDeleting tells callers whether a delete request is in flight.
 */
package com.dallatec.close5.ui.conversation.base;

import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.model.ItemId;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.DeleteConversationsItem;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.ui.conversation.ConversationsView;
import com.dallatec.close5.utils.RxHelpers;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public abstract class ConversationBaseViewModel {
    protected ConversationsView conversationsView;
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    protected boolean isDeleting = false;

    public ConversationBaseViewModel(ConversationsView conversationView) {
        this.conversationsView = conversationView;
    }

    public abstract String getViewType();

    public void onDestroy() {
        compositeSubscription.clear();
    }

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onConversationClicked(Conversation conversation);

    public void onSellItem() {
        // for overriding
    }

    public abstract void viewCreated();

    protected void markAsSeen(Conversation conversation, ConversationRepository conversationRepository) {
        // This request is not added to compositeSubscription, so onDestroy does not cancel it; its
        // result goes only to the log.
        conversationRepository
                .markConversationSeen(Collections.singletonList(conversation))
                .compose(RxHelpers.IOAndIOSchedulers())
                .subscribe(
                        response -> Log.d("markConversationSeen", "success - " + response.ok),
                        throwable -> {
                            Log.e("markConversationSeen", "" + throwable);
                            Crittercism.logHandledException(throwable);
                        }
                );
    }

    public abstract void onShareItem();

    public abstract void onDeleteConversations(List<Conversation> conversationList);

    protected void onDeleteConversations(List<Conversation> conversationList, ConversationRepository conversationRepository) {
        // Set before subscribing and cleared in both the success and error branches, so it stays
        // true only while the request is pending.
        isDeleting = true;

        // Each conversation becomes an ItemId, and the ids are gathered into one
        // DeleteConversationsItem for a single hide request; for example, three conversations give
        // one request with three ids. An empty list still sends one request with no ids. Results
        // arrive on the main thread because they update the view.
        compositeSubscription.add(Observable
                .from(conversationList)
                .compose(RxHelpers.IOAndIOSchedulers())
                .map(conversation -> new ItemId(conversation.id))
                .toList()
                .map(DeleteConversationsItem::new)
                .flatMap(conversationRepository::hideConversations)
                .compose(RxHelpers.IOAndMainThreadSchedulers())
                .subscribe(deleteResponse -> {
                    conversationsView.removeDeletedConversations();
                    isDeleting = false;
                }, throwable -> {
                    isDeleting = false;
                    Crittercism.logHandledException(throwable);
                    conversationsView.onRemoveDeletedConversationsFailed();
                }));
    }

    public boolean isDeleting() {
        return isDeleting;
    }

    public abstract void onLoadNextPage();
}
