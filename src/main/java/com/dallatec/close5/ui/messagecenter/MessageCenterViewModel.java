/*
 * Supplies the signed-in user's id to the message center view and, while resumed, runs a
 * conversations request for that user. Its injected fields must be set before onSetupViewPager or
 * onResume, since both read authProvider.
 */
package com.dallatec.close5.ui.messagecenter;

import android.util.Log;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.RxHelpers;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class MessageCenterViewModel {

    @Inject
    ConversationRepository conversationRepository;

    @Inject
    UserRepository userRepository;

    @Inject
    AuthProvider authProvider;

    private MessageCenterView messageCenterView;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public MessageCenterViewModel(MessageCenterView messageCenterView) {
        this.messageCenterView = messageCenterView;
    }

    public void onSetupViewPager() {
        messageCenterView.setupAdapter(authProvider.getUserId());
    }

    public void onResume() {
        // Each onResume adds one more subscription; errors are logged and turned into a null item,
        // so the stream ends normally instead of failing.
        compositeSubscription.add(conversationRepository.getConversationsForUser(authProvider.getUserId())
                .compose(RxHelpers.IOAndIOSchedulers())
                .onErrorReturn(throwable -> {
                    Log.e("MessageCenterViewModel", "getConversationsForUser" + throwable);
                    return null;
                })
                .subscribe()
        );
    }

    public void onPause() {

    }

    public void onDestroy() {
        // Unsubscribes every pending request added by onResume.
        compositeSubscription.clear();
    }

    /**
     * Callback the fragment implements so the view model can hand it the user id.
     */
    public interface MessageCenterView {

        void setupAdapter(String userId);
    }

}
