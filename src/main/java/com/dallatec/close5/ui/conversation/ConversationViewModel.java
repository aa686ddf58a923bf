/*
 * Shows the conversations about one item for one user. The constructor injects the repositories
 * from the application's data component and reads user_id and item_id from the arguments. onResume
 * opens two streams, live updates and a combined local and server load, and each one replaces the
 * whole list on the main thread. onPause stops the live feed for the user. Paging asks for
 * conversations after the last shown timestamp, sharing waits for both the user and the item, and
 * delete and seen-marking pass this repository to base-class helpers.
 */
package com.dallatec.close5.ui.conversation;

import android.os.Bundle;
import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.ui.conversation.base.ConversationBaseViewModel;
import com.dallatec.close5.utils.RxHelpers;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class ConversationViewModel extends ConversationBaseViewModel {

    @Inject
    ConversationRepository conversationRepository;

    @Inject
    UserRepository userRepository;

    @Inject
    ItemRepository itemRepository;

    private final String userId;
    private final String itemId;

    public ConversationViewModel(ConversationsView conversationsView, Bundle args) {
        super(conversationsView);
        // Injection has to happen before onResume or any other handler uses the repositories.
        Close5Application.getApp().getDataComponents().inject(this);

        // getString returns null for a missing key, so an argument bundle without these keys
        // leaves the ids null.
        userId = args.getString("user_id");
        itemId = args.getString("item_id");
    }

    @Override
    public void viewCreated() {
        conversationsView.setUserId(userId);
        // Passes a key, not display text, for the view to resolve into its empty-state content.
        conversationsView.setEmptyState("empty_state_seller_share_item");
    }

    @Override
    public void onResume() {
        // Both streams replace the entire list, so whichever emits last decides what is shown.
        // Errors are only logged and leave the current list as it is.
        compositeSubscription.add(conversationRepository
                .subscribeForItem(userId, itemId)
                .compose(RxHelpers.<List<Conversation>>IOAndMainThreadSchedulers())
                .subscribe(
                        new Action1<List<Conversation>>(){

                    @Override
                    public void call(List<Conversation> conversations) {
                        conversationsView.replaceConversation(conversations);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("subscribeForItem::onResume",""+throwable);
                    }
                }));

        compositeSubscription.add(conversationRepository
                .getConversationsForItemLocalAndServer(itemId)
                .compose(RxHelpers.<List<Conversation>>IOAndMainThreadSchedulers())
                .subscribe(
                        new Action1<List<Conversation>>(){

                            @Override
                            public void call(List<Conversation> conversations) {
                                conversationsView.replaceConversation(conversations);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e("ConversationViewModel::onResume",""+throwable);
                            }
                        }));
    }

    @Override
    public void onPause() {
        // Stops the repository's live updates for the user id that onResume subscribed with.
        conversationRepository.unSubscribe(userId);
    }

    @Override
    public void onLoadNextPage() {
        // The timestamp of the last listed conversation works as the paging cursor. A page of 25
        // switches loading off; a page of, say, 12 leaves the view's loading state untouched.
        long lastTimeStamp = conversationsView.getLastConversationTimeStamp();
        compositeSubscription.add(conversationRepository
                .getConversationsForItem(itemId, lastTimeStamp)
                .compose(RxHelpers.<List<Conversation>>IOAndMainThreadSchedulers())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override
                    public void call(List<Conversation> conversations) {
                        conversationsView.addConversations(conversations);
                        // A full page means more conversations may follow.
                        if (conversations.size() == 25) {
                            conversationsView.setLoading(false);
                        }
                    }
                }, throwable -> Log.e("ConversationViewModel", "onLoadNextPage" + throwable)));
    }

    @Override
    public void onShareItem() {
        // zip waits for both the logged-in user and the item, then shares once. The null result is
        // ignored, and errors are logged, so a failed lookup shares nothing.
        compositeSubscription.add(Observable.zip(
                userRepository.getLogedUser(),
                itemRepository.getItem(itemId),
                new Func2<com.dallatec.close5.model.User, Close5Item, Object>() {
                    @Override
                    public Object call(com.dallatec.close5.model.User user, Close5Item item) {
                        conversationsView.shareItem(user, item);
                        return null;
                    }
                }
        ).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ConversationViewModel", "onShareItem" + throwable);
                    }
                }));
    }

    @Override
    public void onDeleteConversations(List<Conversation> conversations) {
        // Delegates to the shared base-class helper, handing it this class's repository.
        onDeleteConversations(conversations, conversationRepository);
    }

    @Override
    public void onConversationClicked(Conversation conversation) {
        // Marks the clicked conversation as seen through the base-class helper.
        markAsSeen(conversation, conversationRepository);
    }

    @Override
    public String getViewType() {
        // Tells the view that it is listing one item's conversations rather than another kind of
        // list.
        return "mode_item_conversations";
    }
}
