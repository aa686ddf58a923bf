/*
 * Shows the users that match a search query and lets the viewer follow or unfollow them from the
 * list. The fragment is the presenter for SearchUserResultViewModel. onResume attaches it and asks
 * for the first page, and scrolling near the end asks for more rows at an offset equal to the rows
 * already shown. The view model answers through addUsersToScreen, showNoResultPage and the follow
 * callbacks. The query and current user come from the fragment arguments and are shared with the
 * adapter and view model, and after a successful follow action the following list is fetched again
 * for the adapter.
 */
package com.dallatec.close5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.activity.SearchUsersActivity;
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
import com.dallatec.close5.ui.search.viewmodel.SearchUserResultViewModel;
import com.dallatec.close5.view.customfont.TextHelpers;

import java.util.List;

import javax.inject.Inject;

public class NewSearchUserResultsFragment extends BaseFragmentV2 implements SearchUserResultViewModel.SearchUserResultPresenter {

    private ListView userListView;
    private UserListAdapter userListAdapter;
    private SearchUserResultViewModel resultViewModel;
    private String query;
    /**
     * Shared with the view model and the adapter; onRetrievedNewFollowing replaces its following
     * list in place so the rows can redraw their follow buttons.
     */
    private User currentUser;
    private RelativeLayout noResultsPlaceholder;
    /**
     * Must be set through setNavigationCallback before the fragment resumes, because onResume
     * calls it without a null check.
     */
    private SearchUsersActivity.SearchUserNavigationCallback navigationCallback;

    @Inject
    AdjustManager adjustManager;
    @Inject
    AuthProvider authProvider;

    private View rootView;

    @Inject
    EventService eventService;

    @Inject
    ScreenViewDispatch screenDispatch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because screenDispatch on the next line is one of the
        // injected fields.
        Close5Application.getApp().getDataComponents().inject(this);
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("Other").build());

        resultViewModel = new SearchUserResultViewModel(this);
        // Arguments are required: with no bundle the getString call fails, and the 'query' and
        // 'user' entries feed every later load and the adapter.
        Bundle bundle = getArguments();
        query = bundle.getString("query");
        currentUser = bundle.getParcelable("user");
        resultViewModel.setCurrentUser(currentUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_search_user_results, container, false);
        this.noResultsPlaceholder = (RelativeLayout) rootView.findViewById(R.id.no_results_container);
        this.userListView = (ListView) rootView.findViewById(R.id.user_list_view);

        // Load the next page once scrolling stops near the end of the list
        this.userListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int last = userListView.getLastVisiblePosition();
                // scrollState 0 is SCROLL_STATE_IDLE. With 20 rows, count - 3 is 17, so a page is
                // asked for only when row 18 or 19 is visible, and the request uses offset 20, the
                // number of rows already loaded.
                if (scrollState == 0 && last > userListAdapter.getCount() - 3 && resultViewModel.hasMore()) {
                    resultViewModel.loadResultWithWord(query, userListAdapter.getCount());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // itemResultClickListener is set by a field initializer, so it already exists when the
        // adapter is built here.
        userListAdapter = new UserListAdapter(getActivity(), currentUser, itemResultClickListener);

        // A row tap opens that user's profile with the adapter item under the 'light_user' extra,
        // the same path the adapter's onItemClicked callback takes.
        userListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent userDetailIntent = new Intent(getActivity(), UserProfileActivity.class);
            userDetailIntent.putExtra("light_user", userListAdapter.getItem(position));
            startActivity(userDetailIntent);
        });

        userListView.setAdapter(userListAdapter);
        //Hidden until a search returns no results
        this.noResultsPlaceholder.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * For the query anna this gives "Users matching 'anna'", which becomes the activity title and
     * the label of the unfollow event.
     */
    public String getTitle() {
        return "Users matching '" + query + "'";
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resultViewModel.setPresenter(this);
        navigationCallback.setActivityTitle(getTitle());
        // Every resume reloads from offset 0, and addUsersToScreen clears the adapter for that
        // offset, so coming back to the screen replaces the rows instead of duplicating them.
        resultViewModel.loadResultWithWord(query, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the setPresenter call made in onResume.
        resultViewModel.releasePresenter();
    }

    /**
     * mustFollow picks the direction. Both paths send an attempt event before handing the user id
     * to the view model, and only the follow path also engages Apptentive with FollowAttempt.
     */
    private void toggleFollowUser(boolean mustFollow, String userId) {
        if (mustFollow) {
            dispatchEvent("FollowUserAttempt", "FollowUsers");
            Apptentive.engage(getActivity(), "FollowAttempt");
            resultViewModel.followUser(userId);
        } else {
            dispatchEvent("UnfollowUserAttempt", "FollowUsers");
            resultViewModel.unFollowUser(userId);
        }
    }

    private UserListAdapter.UserRowClickListener itemResultClickListener = new UserListAdapter.UserRowClickListener() {
        @Override
        public void onItemClicked(Object object) {
            Intent userDetailIntent = new Intent(getActivity(), UserProfileActivity.class);
            userDetailIntent.putExtra("light_user", (LightUser) object);
            startActivity(userDetailIntent);
        }

        @Override
        public void onUserClickedFollowButton(String userId, boolean mustFollow) {
            // A tap from a signed-out user does nothing. A signed-in user who must still verify is
            // sent to the activity's email verification instead, which needs the host activity to
            // be a SearchUsersActivity.
            if (provider.isUserAuthed()) {
                if (!authProvider.shouldBlockActionsTillVerified()) {
                    toggleFollowUser(mustFollow, userId);
                } else {
                    ((SearchUsersActivity) getActivity()).loadEmailVerification();
                }
            }
        }
    };


    @Override
    public void addUsersToScreen(List<LightUser> users, int offset, String keyword) {
        // A first page (offset 0) replaces the list; later pages are appended. The keyword
        // argument is not used.
        if (offset == 0) {
            userListAdapter.clear();
        }
        userListAdapter.addUsers(users);
    }

    @Override
    public void showNoResultPage(String keyword) {
        userListView.setVisibility(View.GONE);
        noResultsPlaceholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingIcon(boolean show) {
    }

    @Override
    public void onRetrievedNewFollowing(List<LightUser> following) {
        // The new list goes into the shared currentUser, which is handed back to the adapter;
        // notifyDataSetChanged then redraws each row's follow button.
        currentUser.following = following;
        userListAdapter.setCurrentUser(currentUser);
        userListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessFollowAction(boolean isFollow) {
        if (isFollow) {
            adjustManager.trackEvent("ADJUST_FOLLOW_EVENT_TOKEN");
            Apptentive.engage(getActivity(), "FollowSuccess");
            dispatchEvent("FollowUserSuccess", "FollowUsers");
        } else {
            eventService.logEvent("Unfollow", "onboard", null, this.getTitle());
            dispatchEvent("FollowUserDeleteSuccess", "FollowUsers");
        }
        // Runs after both follow and unfollow, so the following list is fetched again after any
        // successful change.
        resultViewModel.getFollowing(currentUser);
    }

    @Override
    public void onFailFollowAction(boolean isFollow) {
        // The same error_unfollowing message appears whether a follow or an unfollow failed; only
        // the analytics event differs.
        showSnackBar(R.string.error_unfollowing);
        if (isFollow) {
            dispatchEvent("FollowUserFail", "FollowUsers");
        } else {
            dispatchEvent("UnfollowUserFail", "FollowUsers");
        }
    }

    @Override
    public void showUserSearchError() {
        showSnackBar(R.string.search_user_error);
    }

    public void setNavigationCallback(SearchUsersActivity.SearchUserNavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    /**
     * message is a string resource id, used both to build the snackbar and to read the text again
     * for the custom font. rootView must already exist, so this works only after onCreateView.
     */
    private void showSnackBar(int message) {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        // The snackbar's own text is replaced with a copy set in the Verlag-Book font.
        SpannableString boldText = new SpannableString(TextHelpers.textAsCustomFont("Verlag-Book.otf", getString(message), getActivity()));
        textView.setText(boldText);
        snackbar.show();
    }
}
