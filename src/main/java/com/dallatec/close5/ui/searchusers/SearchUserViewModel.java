/*
 * Connects a UserRepository to a presenter: it loads the logged-in user, follows or unfollows
 * users, and fetches recommendations and following lists, then passes each result or failure to a
 * SearchUserPresenter callback. The presenter field is shared state. Every path checks it for null
 * before calling back, so results that arrive after releasePresenter are dropped. The public
 * constructor gets its repository by injection, while the package-visible one takes it directly.
 */
package com.dallatec.close5.ui.searchusers;

import com.dallatec.close5.Close5Application;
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
     * Callbacks the view model uses to pass results back; none is called while the presenter is
     * null.
     */
    public interface SearchUserPresenter {
        void onUserRetrieved(User user);

        void onUserFailRetrieved();

        void onRetrievedFollowing(List<LightUser> following);

        void onFailRetrieveInformation();

        void onRetrievedUserRecommendation(ArrayList<Object> recommendations);

        void onSuccessFollowAction(boolean follow);

        void onFailFollowAction(boolean follow);
    }


    @Inject
    UserRepository mUserRepository;

    /**
     * Passes the repository's following list on to the presenter; a failure maps to the generic
     * onFailRetrieveInformation, which the recommendations callback also uses.
     */
    UserRepository.UserFollowingCallback userFollowingCallback = new UserRepository.UserFollowingCallback() {
        @Override
        public void onFollowingRetrieved(List<LightUser> following) {
            if(mPresenter != null){
                mPresenter.onRetrievedFollowing(following);
            }
        }

        @Override
        public void onFailedRetrieveFollowing() {
            if(mPresenter != null){
                mPresenter.onFailRetrieveInformation();
            }
        }
    };

    UserRepository.UserRecommendationsCallback recommendationsCallback = new UserRepository.UserRecommendationsCallback() {
        @Override
        public void onSuccessRecommendationsRetrieved(ArrayList<Object> recommendations, String originalSearch) {
            if(mPresenter != null){
                mPresenter.onRetrievedUserRecommendation(recommendations);
            }
        }

        @Override
        public void onFailedRecommendationsRetrieved() {
            if(mPresenter != null){
                mPresenter.onFailRetrieveInformation();
            }
        }
    };

    private SearchUserPresenter mPresenter;

    public SearchUserViewModel(SearchUserPresenter presenter) {
        mPresenter = presenter;
        // Fills mUserRepository through the application's data component; until this runs the
        // field is null.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * Takes the repository directly and skips the component injection.
     */
    SearchUserViewModel(SearchUserPresenter presenter, UserRepository userRepository) {
        mPresenter = presenter;
        mUserRepository = userRepository;
    }


    public void getUser() {
        Observable<User> observable = mUserRepository.getLogedUser();

        // A null observable means no remote call; onUserRetrieved then runs with localUser true,
        // so the presenter gets nothing.
        if (observable != null) {
            observable
                    .subscribe(user -> onUserRetrieved(user, false),
                            throwable -> onFailUserRetrieved());
        } else {
            onUserRetrieved(null, true);
        }

    }

    public void retrieveRecommendations(String query) {
        mUserRepository.getUserRecommendations(query, recommendationsCallback);
    }

    public void followUser(String userId){
        Observable<JsonNode> observable = mUserRepository.followUser(userId);
        // A null observable reports neither success nor failure to the presenter.
        if(observable != null){
            // The boolean sent on tells the presenter whether this was a follow (true) or an
            // unfollow (false).
            observable
                    .subscribe(user -> onSuccessFollow(true),
                            throwable -> onFailedFollow(true));
        }
    }


    public void unFollowUser(String userId){
        Observable<JsonNode> observable = mUserRepository.unFollowUser(userId);
        if(observable != null){
            observable
                    .subscribe(user -> onSuccessFollow(false),
                            throwable -> onFailedFollow(false));
        }
    }


    public void getUserFollowing(User logedUser){
        // Clears the user's following field before the request; a null logedUser throws here.
        logedUser.following = null;
        mUserRepository.getUserFollowing(logedUser, userFollowingCallback);

    }

    /**
     * Unbinds the repository and drops the presenter, so later results are ignored until
     * setPresenter attaches another one.
     */
    public void releasePresenter(){
        mUserRepository.unbind();
        mPresenter = null;
    }

    public void setPresenter(SearchUserPresenter presenter){
        mPresenter = presenter;
    }



    void onSuccessFollow(boolean follow){
        if(mPresenter != null){
            mPresenter.onSuccessFollowAction(follow);
        }
    }

    void onFailedFollow(boolean follow){
        if(mPresenter != null){
            mPresenter.onFailFollowAction(follow);
        }
    }


    // Locally known user info is not forwarded to the presenter.
    protected void onUserRetrieved(User user, boolean localUser) {
        if (mPresenter != null && !localUser) {
            mPresenter.onUserRetrieved(user);
        }
    }

    /**
     * Reached from getUser's error handler; the throwable itself is not passed to the presenter.
     */
    protected void onFailUserRetrieved() {
        if (mPresenter != null) {
            mPresenter.onUserFailRetrieved();
        }
    }

}
