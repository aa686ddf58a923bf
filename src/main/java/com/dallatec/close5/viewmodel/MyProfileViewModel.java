/*
 * Loads the logged-in user's profile as a chain of requests and passes each result to the
 * presenter: first the user, then the first page of that user's followers, then the favorite
 * items. Each step starts only when the previous one succeeds. Every failure shows the same
 * error_loading_profile text. Each callback first checks that a presenter is still attached, so
 * after releasePresenter any late result is dropped.
 */
package com.dallatec.close5.viewmodel;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.dallatec.close5.R;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.V2Followers;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * State layer between repository and views.
 *
 * Loads the profile data and hands it to the presenter.
 */
public class MyProfileViewModel {

    @Inject UserRepository userRepository;
    @Inject ItemRepository itemRepository;
    private MyProfileViewPresenter profileViewPresenter;

    public MyProfileViewModel(@NonNull MyProfileViewPresenter view) {
        this.profileViewPresenter = view;
        // The public constructor fills the two @Inject fields from the application's data
        // component. The other constructor below takes the repositories directly and does not use
        // the component.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    MyProfileViewModel(MyProfileViewPresenter view,
                       UserRepository userRepository, ItemRepository itemRepository) {
        this.profileViewPresenter = view;
        this.userRepository = userRepository;
        this.itemRepository = itemRepository;
    }

    public void setProfileViewPresenter(MyProfileViewPresenter profileViewPresenter) {
        this.profileViewPresenter = profileViewPresenter;
    }

    public void releasePresenter() {
        // Unbinds the user repository before clearing the presenter; callbacks that still arrive
        // then see null and do nothing.
        userRepository.unbind();
        this.profileViewPresenter = null;
    }

    public void retrieveInformation() {
        // retrieve logged in user
        Observable<User> userOpt = userRepository.getLogedUser();
        // A null observable means no remote user is available. In that case the presenter gets a
        // null user with empty=true, so the followers and favorites requests are never made.
        if (userOpt != null) {
            userOpt.subscribe(u -> onUserRetrieved(u, false), error -> onFailUserRetrieved());
        } else {
            onUserRetrieved(null, true);
        }
    }

    // triggered when user is retrived
    protected void onUserRetrieved(User u, boolean empty) {
        // Callbacks can run after releasePresenter, so every handler returns silently when no
        // presenter is attached.
        if (profileViewPresenter != null) {
            // show current information
            profileViewPresenter.showUser(u);

            // retrieve user followers unless only local information is available
            if (!empty) {
                // Asks for the first page of followers: offset 0 and at most 20 entries.
                Observable<V2Followers> followersOpt = userRepository.getUserFollowers(u.userId, 0, 20);
                if (followersOpt != null) {
                    // retrieve the user followers
                    followersOpt.subscribe(followers -> onFollowersRetrieved(followers.getFollowers(), followers.hasMore()),
                            error -> onFailedRetrieveFollowers());
                }
            }
        }
    }

    protected void onFailUserRetrieved() {
        if (profileViewPresenter != null) {
            profileViewPresenter.showErrorWithText(R.string.error_loading_profile);
        }
    }

    // triggered when user followers are retrived
    void onFollowersRetrieved(List<LightUser> followers, boolean hasMode) {
        if (profileViewPresenter != null) {
            profileViewPresenter.showProfileFollowers(followers);
            // retrieve user favorites
            Observable<List<Item>> favorites = itemRepository.getFavoriteItems();
            // The favorites count is requested only after followers load, so a followers failure
            // also leaves the favorites count unset.
            if (favorites != null) {
                favorites.subscribe(items -> onFavoriteItemsRetrieved(items), error -> onFavoriteItemsError());
            }

        }
    }

    void onFailedRetrieveFollowers() {
        if (profileViewPresenter != null) {
            profileViewPresenter.showErrorWithText(R.string.error_loading_profile);
        }
    }

    // trigger when favorites are retrived
    final void onFavoriteItemsRetrieved(List<Item> favorites) {
        if (profileViewPresenter != null) {
            // A null favorites list is shown as a count of 0, the same as an empty list.
            profileViewPresenter.showFavoritesNumber(favorites == null ? 0 : favorites.size());
        }
    }

    public void onFavoriteItemsError() {
        if (profileViewPresenter != null) {
            profileViewPresenter.showErrorWithText(R.string.error_loading_profile);
        }
    }

    /**
     * Calls arrive in the order showUser, showProfileFollowers, showFavoritesNumber, each only if
     * the previous request succeeded. showErrorWithText can replace any of the later steps.
     */
    public interface MyProfileViewPresenter {

        void showProfileFollowers(List<LightUser> followers);

        void showUser(User profile);

        void showFavoritesNumber(int count);

        void showErrorWithText(@StringRes int textResource);
    }
}
