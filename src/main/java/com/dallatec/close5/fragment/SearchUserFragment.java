/*
 * Shows recommended users in a list and lets the user follow or unfollow them, with the
 * SearchUserViewModel doing the loading and reporting back through the presenter callbacks.
 * onResume starts a chain: getUser, then onUserRetrieved stores the user and requests who they
 * follow, then onRetrievedFollowing requests recommendations, and finally
 * onRetrievedUserRecommendation fills the list. A follow or unfollow that succeeds records
 * analytics and restarts the chain at the following step, so the list is rebuilt. onPause detaches
 * the presenter, and the next onResume attaches it again.
 */
package com.dallatec.close5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.R;
import com.dallatec.close5.activity.SearchUsersActivity;
import com.dallatec.close5.adapter.RecommendedUserListAdapter;
import com.dallatec.close5.adapter.UserListAdapter;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.searchusers.SearchUserViewModel;
import com.dallatec.close5.view.customfont.TextHelpers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchUserFragment extends BaseFragmentV2 implements
        SearchUserViewModel.SearchUserPresenter {

    /**
     * The data callbacks use this without a null check, so setNavigationCallback must be called
     * before results arrive; only onResume checks for null.
     */
    private SearchUsersActivity.SearchUserNavigationCallback navigationCallback;
    private SearchUserViewModel searchUserViewModel;

    private RecyclerView listView;
    private RecommendedUserListAdapter userListAdapter;

    @Inject
    AuthProvider provider;

    @Inject
    EventService eventService;

    @Inject
    AdjustManager adjustManager;

    @Inject
    ScreenViewDispatch screenViewDispatch;

    /**
     * Both provider and authProvider are AuthProvider fields, and the injector fills each one from
     * the same provider.
     */
    @Inject
    AuthProvider authProvider;

    private UserListAdapter.UserRowClickListener itemResultClickListener = new UserListAdapter.UserRowClickListener() {
        @Override
        public void onItemClicked(Object user) {
            loadProfile((LightUser) user);
        }


        @Override
        public void onUserClickedFollowButton(String userid, boolean mustFollow) {
            // When no user is signed in, the click does nothing; a signed-in user who must first
            // verify their email is sent to the verification screen instead.
            if (provider.isUserAuthed()){
                if (!authProvider.shouldBlockActionsTillVerified()) {
                    if (mustFollow) {
                        followUser(userid);
                    } else {
                        unFollowUser(userid);
                    }
                } else {
                    EmailVerificationActivity.startActivity(getActivity());
                }
            }
        }
    };

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the next line, which uses screenViewDispatch.
        Close5Application.getApp().getDataComponents().inject(this);
        screenViewDispatch.dispatchScreenView(DispatchedScreen.withName("Search").build());
        // The view model gets this fragment as its presenter at construction, and onResume sets it
        // again after onPause has released it.
        searchUserViewModel = new SearchUserViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_user_search, container, false);
        listView = (RecyclerView) rootView.findViewById(R.id.category_list_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (navigationCallback != null) {
            navigationCallback.setActivityTitle(getString(R.string.nav_menu_search_users));
        }

        searchUserViewModel.setPresenter(this);
        searchUserViewModel.getUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        searchUserViewModel.releasePresenter();
    }

    public String getTitle() {
        return getString(R.string.nav_menu_search_users);
    }

    @UiThread
    private void setupRecommendedUserList(ArrayList<Object> sectionNamesAndUsers) {
        // The first result list creates the adapter, and later lists are handed to the same
        // adapter through setupListUser.
        if (userListAdapter == null) {
            userListAdapter = new RecommendedUserListAdapter(getActivity(), navigationCallback.getCurrentUser(), sectionNamesAndUsers, itemResultClickListener);
        } else {
            userListAdapter.setupListUser(sectionNamesAndUsers);
        }
        // The adapter is attached again on every call, including when it was only updated.
        listView.setAdapter(userListAdapter);
    }

    private void followUser(String targetId){
        dispatchEvent("FollowUserAttempt", "FollowUsers");
        Apptentive.engage(getActivity(), "FollowAttempt");
        searchUserViewModel.followUser(targetId);
    }

    private void unFollowUser(String targetId){
        dispatchEvent("UnfollowUserAttempt", "FollowUsers");
        searchUserViewModel.unFollowUser(targetId);
    }
    @Override
    public void onRetrievedUserRecommendation(ArrayList<Object> objects) {
        setupRecommendedUserList(objects);
        // The adapter's current user is refreshed from the navigation callback each time
        // recommendations arrive.
        userListAdapter.setUpCurrentUser(navigationCallback.getCurrentUser());
    }

    @Override
    public void onRetrievedFollowing(List<LightUser> followers) {
        // With no current user, a null id is passed on to the view model.
        String userId = null;
        if (navigationCallback.getCurrentUser() != null) {
            userId = navigationCallback.getCurrentUser().userId;
        }
        searchUserViewModel.retrieveRecommendations(userId);
    }

    @Override
    public void onSuccessFollowAction(boolean isFollow) {
        if (isFollow){
            adjustManager.trackEvent("lucd82");
            Apptentive.engage(getActivity(), "FollowSuccess");
            dispatchEvent("FollowUserSuccess", "FollowUsers");
        }else {
            eventService.logEvent("Unfollow", "onboard", null, getTitle());
            dispatchEvent("FollowUserDeleteSuccess", "FollowUsers");
        }
        // Both outcomes refresh the following list, and that refresh reloads recommendations
        // through onRetrievedFollowing.
        searchUserViewModel.getUserFollowing(navigationCallback.getCurrentUser());
    }

    @Override
    public void onFailRetrieveInformation() {
        showSnackBar(R.string.error_user_fetching);
    }

    @Override
    public void onFailFollowAction(boolean isFollow) {
        // Follow and unfollow failures show the same error text; only the analytics event differs.
        showSnackBar(R.string.error_unfollowing);
        if (isFollow) {
            dispatchEvent("FollowUserFail", "FollowUsers");
        } else {
            dispatchEvent("UnfollowUserFail", "FollowUsers");
        }
    }

    @Override
    public void onUserRetrieved(User user) {
        navigationCallback.setCurrentUser(user);
        searchUserViewModel.getUserFollowing(user);

    }

    @Override
    public void onUserFailRetrieved() {
        showSnackBar(R.string.error_user_fetching);
    }

    private void loadProfile(LightUser user) {
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("light_user", user);
        startActivity(intent);
    }

    public void setNavigationCallback(SearchUsersActivity.SearchUserNavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    private void showSnackBar(int message) {
        // rootView is set in onCreateView, so a snackbar can be shown only once the view exists.
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        // The message is rendered in the Verlag-Book font before it is placed on the snackbar's
        // text view.
        CharSequence messageToDisplay = TextHelpers.textAsCustomFont("Verlag-Book.otf", getString(message), getActivity());
        SpannableString spannableString = new SpannableString(messageToDisplay);
        textView.setText(spannableString);
        snackbar.show();
    }
}
