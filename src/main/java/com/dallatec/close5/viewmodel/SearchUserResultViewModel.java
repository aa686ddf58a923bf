/*
 * Searches users page by page and keeps the presenter's view of whom the current user follows up
 * to date. loadResultWithWord converts each result page into LightUser entries, records whether
 * more pages exist and hands them to the presenter. A non-empty page, like a successful follow or
 * unfollow, then reloads the current user's following list through followingCallback, which hides
 * the loading icon. So setCurrentUser must be called before results or follow outcomes arrive.
 * Presenter updates are skipped once releasePresenter has cleared the presenter.
 */
package com.dallatec.close5.viewmodel;

import android.support.annotation.NonNull;

import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.SearchUserResultResponse;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.api.user.RecommendedUser;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SearchUserResultViewModel {


    @Inject
    UserRepository mUserRepository;
    @Inject
    AuthProvider authProvider;
    User currentUser;
    /**
     * Starts true so that paging can begin before any response arrives.
     */
    private boolean hasMore = true;

    private SearchUserResultPresenter mPresenter;

    public SearchUserResultViewModel(@NonNull SearchUserResultPresenter presenter){
        mPresenter = presenter;
        Close5Application.getApp().getDataComponents().inject(this);
    }

    SearchUserResultViewModel(SearchUserResultPresenter presenter, UserRepository repository) {
        mPresenter = presenter;
        mUserRepository = repository;
    }

    public void loadResultWithWord(final String keyword, final int offset) {
        if (mPresenter != null) {
            mPresenter.showLoadingIcon(true);
            Observable<SearchUserResultResponse> operation = mUserRepository.searchUserWithString(keyword, offset);

            // A null observable from the repository means no request is made, and the loading icon
            // shown above stays on.
            if (operation != null) {

                operation.subscribe(
                        (usersResults) -> {
                            // Each response replaces hasMore before its users are shown, so
                            // hasMore() reflects only the latest page.
                            hasMore = usersResults.hasMore();
                            List<LightUser> users = new ArrayList<>();
                            for (RecommendedUser recommendedUser : usersResults.getUsers()) {
                                users.add(recommendedUser.getLightUser());
                            }
                            onUserResultsRetrieved(users, offset, keyword);
                        },
                        (error) -> {
                            onUserResultError();
                        }
                );
            }
        }
    }

    public void followUser(String userID) {
        Observable<JsonNode> operation = mUserRepository.followUser(userID);
        if (operation != null) {
            // The boolean tells the presenter which action finished: true for follow, false for
            // unfollow.
            operation.subscribe(
                    (success) -> {
                        onSuccessFollow(true);
                    },
                    (fail) -> {
                        onFailedFollow(true);
                    });

        }
    }

    public void unFollowUser(String userID) {
        Observable<JsonNode> operation = mUserRepository.unFollowUser(userID);
        if (operation != null) {
            operation.subscribe(
                    (success) -> {
                        onSuccessFollow(false);
                    },
                    (fail) -> {
                        onFailedFollow(false);
                    });

        }
    }

    public void setCurrentUser(User user) {
        currentUser = user;
    }

    public void setPresenter(SearchUserResultPresenter presenter) {
        mPresenter = presenter;
    }

    public void releasePresenter() {
        // Besides dropping the presenter, this also calls unbind on the repository.
        mUserRepository.unbind();
        mPresenter = null;
    }

    public void getFollowing(User user) {
        currentUser = user;
        // following is cleared before the fetch, so the user object holds no following list until
        // followingCallback runs.
        currentUser.following = null;
        mUserRepository.getUserFollowing(user, followingCallback);
    }

    void onUserResultsRetrieved(List<LightUser> users, int pageOffSet, String query) {
        if (users != null && mPresenter != null) {
            // An empty page hides the loading icon at once. A non-empty page leaves it on until
            // the following list has been reloaded.
            if (users.size() < 1) {
                mPresenter.showLoadingIcon(false);
                mPresenter.showNoResultPage(query);
            } else {
                mPresenter.addUsersToScreen(users, pageOffSet, query);
                getFollowing(currentUser);
            }
        }
    }

    void onUserResultError() {
        if (mPresenter != null) {
            mPresenter.showLoadingIcon(false);
            mPresenter.showUserSearchError();
        }
    }

    void onSuccessFollow(boolean isFollow) {
        if (mPresenter != null) {
            mPresenter.onSuccessFollowAction(isFollow);
            getFollowing(currentUser);
        }
    }

    void onFailedFollow(boolean isFollow) {
        if (mPresenter != null ) {
            mPresenter.onFailFollowAction(isFollow);
        }
    }

    /**
     * Its two outcomes are where the loading icon is turned off after non-empty pages and
     * successful follow actions.
     */
    UserRepository.UserFollowingCallback followingCallback = new UserRepository.UserFollowingCallback() {
        @Override
        public void onFollowingRetrieved(List<LightUser> users) {
            if (mPresenter != null) {
                mPresenter.onRetrievedNewFollowing(users);
                mPresenter.showLoadingIcon(false);
            }
        }

        @Override
        public void onFailedRetrieveFollowing() {
            if (mPresenter != null) {
                // A failed following reload reports the same error as a failed search.
                mPresenter.showLoadingIcon(false);
                mPresenter.showUserSearchError();
            }
        }
    };

    public boolean hasMore() {
        return hasMore;
    }

    public interface SearchUserResultPresenter {

        void onRetrievedNewFollowing(List<LightUser> users);

        void addUsersToScreen(List<LightUser> itemsList, final int pageOffSet, String query);

        void showNoResultPage(String query);

        void showUserSearchError();

        void showLoadingIcon(boolean show);

        void onSuccessFollowAction(boolean isFollow);

        void onFailFollowAction(boolean isFollow);
    }
}
