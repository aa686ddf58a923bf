/*
 * Connects a user-search screen to UserRepository. Each public call asks the repository for one
 * thing: the logged-in user, recommendations, the following list, or a follow or unfollow. It then
 * routes success or failure to a single SearchUserPresenter method, either through an Rx
 * subscription or through one of the two callback fields. Every forward first checks the presenter
 * for null, so results that arrive after releasePresenter are dropped until setPresenter attaches
 * a new one.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.repository.UserRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SearchUserViewModel {

    /**
     * Null while detached; every forwarding method checks it before calling.
     */
    private SearchUserPresenter presenter;

    @Inject
    UserRepository userRepository;

    public interface SearchUserPresenter {
        void onRetrievedUserRecommendation(ArrayList<Object> followingList);

        void onFailRetrieveInformation();

        void onUserRetrieved(User user);

        void onUserFailRetrieved();

        void onSuccessFollowAction(boolean isFollow);

        void onFailFollowAction(boolean isFollow);

        void onRetrievedFollowing(List<LightUser> followingList);
    }

    public SearchUserViewModel(SearchUserPresenter presenter) {
        this.presenter = presenter;
        // Fills userRepository from the application's data component; if this did not run, every
        // repository call would throw on the null field.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * Package-private constructor that takes the repository directly, bypassing the application
     * component, so the caller chooses the repository instance.
     */
    SearchUserViewModel(SearchUserPresenter presenter, UserRepository userRepository) {
        this.presenter = presenter;
        this.userRepository = userRepository;
    }

    public void getUser() {
        // A null observable leads to onUserRetrieved(null, true), which forwards nothing, so in
        // that case the presenter receives no callback at all.
        Observable<User> userObservable = userRepository.getLogedUser();
        if (userObservable != null) {
            userObservable.subscribe(user -> onUserRetrieved(user, false), error -> onFailUserRetrieved());
        } else {
            onUserRetrieved(null, true);
        }
    }

    /**
     * One callback object is reused for every recommendation request; the userId argument is
     * ignored and only the list is passed on.
     */
    UserRepository.UserRecommendationsCallback recommendationsCallback = new UserRepository.UserRecommendationsCallback() {
        @Override
        public void onSuccessRecommendationsRetrieved(ArrayList<Object> followingList, String userId) {
                if (presenter != null) {
                    presenter.onRetrievedUserRecommendation(followingList);
                }
        }

        @Override
        public void onFailedRecommendationsRetrieved() {
            if (presenter != null) {
                presenter.onFailRetrieveInformation();
            }
        }
    };

    /**
     * A failure here reports the same onFailRetrieveInformation as a recommendation failure, so
     * the presenter cannot tell the two requests apart.
     */
    UserRepository.UserFollowingCallback userFollowingCallback = new UserRepository.UserFollowingCallback() {
        @Override
        public void onFollowingRetrieved(List<LightUser> followingList) {
            if (presenter != null) {
                presenter.onRetrievedFollowing(followingList);
            }
        }

        @Override
        public void onFailedRetrieveFollowing() {
            if (presenter != null) {
                presenter.onFailRetrieveInformation();
            }
        }
    };

    public void retrieveRecommendations(String locationId) {
        userRepository.getUserRecommendations(locationId, recommendationsCallback);
    }

    public void followUser(String userId) {
        // If the repository returns null, no request is made and the presenter hears nothing; true
        // marks this outcome as a follow.
        Observable<JsonNode> followUser = userRepository.followUser(userId);
        if (followUser != null) {
            followUser.subscribe(jsonNode -> onSuccessFollow(true),
                    error -> onFailedFollow(true));
        }
    }

    public void unFollowUser(String userId) {
        // Mirrors followUser with false, so the presenter's shared callbacks know an unfollow
        // finished.
        Observable<JsonNode> unFollowUser = userRepository.unFollowUser(userId);
        if (unFollowUser != null) {
            unFollowUser.subscribe(jsonNode -> onSuccessFollow(false),
                    error -> onFailedFollow(false));
        }
    }

    public void getUserFollowing(User user) {
        // Clears following on the caller's own User object before the request; a null user throws
        // here.
        user.following = null;
        userRepository.getUserFollowing(user, userFollowingCallback);
    }

    public void releasePresenter() {
        // Unbinds the repository before dropping the presenter; setPresenter can reattach one
        // later.
        userRepository.unbind();
        presenter = null;
    }

    public void setPresenter(SearchUserPresenter presenter) {
        this.presenter = presenter;
    }

    void onSuccessFollow(boolean isFollow) {
        if (presenter != null) {
            presenter.onSuccessFollowAction(isFollow);
        }
    }

    void onFailedFollow(boolean isFollow) {
        if (presenter != null) {
            presenter.onFailFollowAction(isFollow);
        }
    }

    /**
     * isLocalInfo true suppresses the callback even for a non-null user, so only values emitted by
     * the observable reach the presenter.
     */
    protected void onUserRetrieved(User user, boolean isLocalInfo) {
        if (presenter != null && !isLocalInfo) {
            presenter.onUserRetrieved(user);
        }
    }

    protected void onFailUserRetrieved() {
        if (presenter != null) {
            presenter.onUserFailRetrieved();
        }
    }
}
