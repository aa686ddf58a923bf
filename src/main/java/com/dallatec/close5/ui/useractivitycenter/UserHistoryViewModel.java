/*
 * Loads a user's activity list through UserRepository and reports it to a UserHistoryView, either
 * as a non-empty list or as the empty state. The repository is injected from the application's
 * data component in the constructor, so it is ready before getUserActivity is called. Each
 * request's subscription joins one CompositeSubscription, and onDestroy ends it.
 */
package com.dallatec.close5.ui.useractivitycenter;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.UserActivityItem;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.RxHelpers;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UserHistoryViewModel {

    private String userId;

    private UserHistoryView view;

    @Inject
    UserRepository userRepository;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public UserHistoryViewModel(UserHistoryView view, String userId) {
        this.view = view;
        this.userId = userId;

        Close5Application.getApp().getDataComponents().inject(this);
    }

    public void getUserActivity() {
        final Subscription subscription = userRepository.getUserActivity(userId)
                .compose(RxHelpers.<List<UserActivityItem>>IOAndMainThreadSchedulers())
                .subscribe(this::receiveUserActivity, throwable -> {
                    if (view != null) view.onEmptyUserHistory();
                });

        // Once onDestroy has run, the composite unsubscribes anything added later right away, so
        // requests made after that deliver nothing.
        compositeSubscription.add(subscription);
    }

    final void receiveUserActivity(List<UserActivityItem> activityItems) {
        // If setPresenter has set the view to null, results and errors are dropped.
        if (view != null) {
          if (activityItems.size() > 0)
              view.onUserHistoryReceived(activityItems);
          else
              view.onEmptyUserHistory();
        }
    }

    public void onDestroy() {
        compositeSubscription.unsubscribe();
    }

    public void setPresenter(UserHistoryView view) {
      this.view = view;
    }

    public interface UserHistoryView {
        void onUserHistoryReceived(List<UserActivityItem> activityItems);

        void onEmptyUserHistory();
    }
}
