package com.dallatec.close5.ui.navdrawer;

import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.event.ConversationSeenEvent;
import com.dallatec.close5.model.event.NotificationReceivedEvent;
import com.dallatec.close5.model.notification.Type;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the drawer's messages badge: the number of the signed-in user's conversations not opened
 * yet. Counted from the local conversations at once, again when the server list comes in (every
 * refresh of the list is pushed to local-change subscribers), when a conversation is opened and when
 * a new-message push comes in.
 */
public class NavigationDrawerViewModel {

    private static final String TAG = NavigationDrawerViewModel.class.getSimpleName();
    private static final String LOCAL_CHANGES_KEY = "NavigationDrawer";
    private static final String FILTER_ALL = "All";

    @Inject
    ConversationRepository conversationRepository;

    @Inject
    AuthProvider authProvider;

    private final NavigationDrawerView view;
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private boolean started;

    public NavigationDrawerViewModel(NavigationDrawerView view) {
        this.view = view;
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public void onResume() {
        if (started || !authProvider.isUserAuthed()) {
            return;
        }
        started = true;
        Close5Application.bus.register(this);

        compositeSubscription.add(conversationRepository.subscribeForLocalChanges(LOCAL_CHANGES_KEY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUnread, throwable -> Log.e(TAG, "subscribeForLocalChanges", throwable)));

        countLocalConversations();

        compositeSubscription.add(conversationRepository.getConversationsForUser(authProvider.getUserId())
                .subscribe(conversations -> {
                }, throwable -> Log.e(TAG, "getConversationsForUser", throwable)));
    }

    public void onPause() {
        stop();
    }

    public void onStop() {
        stop();
    }

    @Subscribe
    public void onConversationSeen(ConversationSeenEvent event) {
        countLocalConversations();
    }

    /**
     * A new-message push: the server list is fetched again, which pushes the counted list.
     */
    @Subscribe
    public void onNotificationReceived(NotificationReceivedEvent event) {
        if (Type.MESSAGE.name().equals(event.notificationType)) {
            compositeSubscription.add(conversationRepository.getConversationsForUser(authProvider.getUserId())
                    .subscribe(conversations -> {
                    }, throwable -> Log.e(TAG, "getConversationsForUser", throwable)));
        }
    }

    private void stop() {
        if (!started) {
            return;
        }
        started = false;
        compositeSubscription.clear();
        conversationRepository.unSubscribeForLocalChanges(LOCAL_CHANGES_KEY);
        Close5Application.bus.unregister(this);
    }

    private void countLocalConversations() {
        compositeSubscription.add(conversationRepository
                .getLocalConversation(authProvider.getUserId(), FILTER_ALL, ConversationRepository.PAGE_SIZE)
                .subscribe(this::showUnread, throwable -> Log.e(TAG, "getLocalConversation", throwable)));
    }

    private void showUnread(List<Conversation> conversations) {
        if (!started) {
            return;
        }
        String userId = authProvider.getUserId();
        int unread = 0;
        for (Conversation conversation : conversations) {
            if (!conversation.isReadIndicator(userId)) {
                unread++;
            }
        }
        view.updateMessagesBadeNumber(unread);
    }

    public interface NavigationDrawerView {
        void updateMessagesBadeNumber(Integer totalNumber);
    }
}
