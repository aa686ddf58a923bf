/*
 * Drives a user-search results screen: it searches the repository by keyword and offset, turns
 * each result into a LightUser and hands the batch to the presenter, then fetches the current
 * user's following list so the screen can update follow state. Follow and unfollow requests report
 * success or failure to the presenter, and on success the following list is fetched again. Every
 * presenter call is guarded by a null check, so responses that arrive after releasePresenter are
 * dropped. currentUser must be set through setCurrentUser or getFollowing before results or follow
 * successes arrive, because both paths pass it to getFollowing, which dereferences it.
 */
package com.dallatec.close5.ui.search.viewmodel;

import android.support.annotation.NonNull;

import com.dallatec.close5.Close5Application;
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

    /**
     * Callback surface the screen implements; the view model calls it only while mPresenter is
     * non-null.
     */
    public interface SearchUserResultPresenter {
        void addUsersToScreen(List<LightUser> retrivedUses, int offset, String keyword);

        void onRetrievedNewFollowing(List<LightUser> newFollowings);

        void showUserSearchError();

        void showNoResultPage(String keyword);

        void onSuccessFollowAction(boolean follow);

        void onFailFollowAction(boolean follow);

        void showLoadingIcon(boolean show);
    }

    @Inject UserRepository mUserRepository;
    @Inject AuthProvider authProvider;

    private SearchUserResultPresenter mPresenter;
    /**
     * Overwritten by the hasMore flag of each search response; it reads true until the first
     * response arrives.
     */
    private boolean hasMore = true;
    User currentUser;

    /**
     * Shared by every getFollowing call; both branches hide the loading icon that
     * loadResultWithWord turned on, and do nothing once the presenter has been released.
     */
    UserRepository.UserFollowingCallback followingCallback = new UserRepository.UserFollowingCallback() {
        @Override
        public void onFollowingRetrieved(final List<LightUser> users) {
            if (mPresenter != null) {
                mPresenter.onRetrievedNewFollowing(users);
                mPresenter.showLoadingIcon(false);
            }
        }

        @Override
        public void onFailedRetrieveFollowing() {
            if (mPresenter != null) {
                mPresenter.showLoadingIcon(false);
                mPresenter.showUserSearchError();
            }
        }
    };


    /**
     * Repository and auth provider are filled in by the application's data component, not passed
     * in.
     */
    public SearchUserResultViewModel(@NonNull SearchUserResultPresenter presenter) {
        mPresenter = presenter;
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * Package-private constructor that takes the repository directly; authProvider is left null on
     * this path.
     */
    SearchUserResultViewModel(SearchUserResultPresenter presenter, UserRepository repository) {
        mPresenter = presenter;
        mUserRepository = repository;
    }

    // API
    public void loadResultWithWord(final String keyword, final int offset) {
        if (mPresenter != null) {
            mPresenter.showLoadingIcon(true);
            // When the repository returns null, nothing is subscribed and the loading icon stays
            // shown.
            Observable<SearchUserResultResponse> operation = mUserRepository.searchUserWithString(keyword, offset);
            if (operation != null) {
                // The offset is passed unchanged to the presenter as the position of the new
                // batch.
                final int numberOfResultRequested = offset;

                operation.subscribe(usersResults -> {
                    // Recorded before the conversion, so hasMore() reflects the latest page even
                    // when that page is empty.
                    hasMore = usersResults.hasMore();
                    List<LightUser> users = new ArrayList<>();
                    for (RecommendedUser recommendedUser : usersResults.getUsers()) {
                        users.add(recommendedUser.getLightUser());
                    }

                    // Example: keyword "bob" at offset 20 returning 3 users calls
                    // addUsersToScreen(users, 20, "bob") and then getFollowing(currentUser).
                    onUserResultsRetrieved(users, numberOfResultRequested, keyword);
                }, error -> onUserResultError());
            }
        }
    }

    public void followUser(String targetUser) {
        Observable<JsonNode> operation = mUserRepository.followUser(targetUser);
        if (operation != null) {
            // The boolean tells the presenter which action finished: true for follow, false for
            // unfollow.
            operation.subscribe(jsonNode -> onSuccessFollow(true),
                    error -> onFailedFollow(true));
        }
    }

    public void unFollowUser(String targetUser) {
        Observable<JsonNode> operation = mUserRepository.unFollowUser(targetUser);
        if (operation != null) {
            operation.subscribe(jsonNode -> {
                onSuccessFollow(false);
            }, error -> onFailedFollow(false));
        }
    }



    public void setCurrentUser(User user) {
        currentUser = user;
    }

    public void getFollowing(User user) {
        currentUser = user;
        // The stored following list is set to null before the request starts; user must be
        // non-null here.
        currentUser.following  = null;
        mUserRepository.getUserFollowing(user, followingCallback);
    }

    public void setPresenter(SearchUserResultPresenter presenter) {
        mPresenter = presenter;
    }

    public void releasePresenter() {
        // The repository is unbound first, and any callback that still arrives hits the null
        // presenter checks.
        mUserRepository.unbind();
        mPresenter = null;
    }

    /*
     * Inner behaviour
     */

    void onUserResultsRetrieved(List<LightUser> retrievedUsers, int number, String withString) {
        if (retrievedUsers != null && mPresenter != null) {
            // An empty batch hides the loading icon here; a non-empty batch leaves it shown until
            // followingCallback hides it.
            if (retrievedUsers.size() < 1) {
                mPresenter.showNoResultPage(withString);
                mPresenter.showLoadingIcon(false);
            } else {
                mPresenter.addUsersToScreen(retrievedUsers, number, withString);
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

    void onSuccessFollow(boolean follow) {
        if (mPresenter != null) {
            mPresenter.onSuccessFollowAction(follow);
            // Refreshes the following list after a follow change; followingCallback later hides
            // the loading icon.
            getFollowing(currentUser);
        }
    }

    void onFailedFollow(boolean follow) {
        if (mPresenter != null) {
            mPresenter.onFailFollowAction(follow);
        }
    }

    public boolean hasMore() {
        return hasMore;
    }
}
