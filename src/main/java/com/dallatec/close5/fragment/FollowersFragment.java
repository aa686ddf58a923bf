/*
 * Shows a paged list of one user's followers, or of the users they follow, and lets the signed-in
 * user follow or unfollow people from the list. The bundle arguments choose the user and the list
 * type, and the first page is held back until the signed-in user lookup has finished, because the
 * adapter needs that user. Later pages load as the list nears its end, offset by the rows already
 * shown. Each follow or unfollow that succeeds reloads the list from the first page, and all
 * subscriptions share one CompositeSubscription that is cleared when the fragment is destroyed.
 */
package com.dallatec.close5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.adapter.FollowersV2ListAdapter;
import com.dallatec.close5.adapter.UserListAbstractAdapter;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.databinding.FragmentFollowersBinding;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.V2Followers;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.fasterxml.jackson.databind.JsonNode;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FollowersFragment extends BaseFragmentV2 {

    /**
     * The injected fields are filled by Close5Application's data component in onCreate, so they
     * can't be used before that call.
     */
    @Inject
    EventService eventService;
    @Inject
    ScreenViewDispatch screenDispatch;
    @Inject
    UserRepository userRepository;

    /**
     * Comes from the last page's hasMore flag; once false, scrolling requests no more pages until
     * a first-page reload sets it again.
     */
    private boolean hasMore = true;
    /**
     * isUserLoaded and needLoadFollower gate the first page: a request made before the signed-in
     * user lookup ends is only recorded, and that lookup's callback sends it.
     */
    private boolean isUserLoaded = false;
    private boolean needLoadFollower = false;
    private String userId;
    private String followType;
    private FollowersV2ListAdapter userListAdapter;
    private CompositeSubscription compositeSubscription;
    private boolean isMyProfile;
    /**
     * Stays null if the lookup fails or no lookup is made; follow button clicks are then ignored.
     */
    private User logedUser = null;
    public static final int PAGE_SIZE = 35;
    /**
     * The adapter row count at the last page request; -1 means none yet. It stops repeated scroll
     * events at the same row count from sending the same offset twice.
     */
    private int lastCallSkip = -1;
    FragmentFollowersBinding binding;

    public static Fragment newInstance(Bundle extras) {
        FollowersFragment followersFragment = new FollowersFragment();
        followersFragment.setArguments(extras);
        return followersFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("Other").build());
        compositeSubscription = new CompositeSubscription();

        // Must run before setTitle, which reads followType from the arguments.
        getArgs();
        setTitle(followType);
    }

    private void getArgs() {
        Bundle bundle = getArguments();
        userId = bundle.getString("user_id");
        followType = bundle.getString("type");
        isMyProfile = bundle.getBoolean("isMyProfile");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentFollowersBinding.inflate(inflater, container, false);
        // On success or on error the adapter is built, and the pending first-page request, if any,
        // is sent. With no observable the page is requested at once.
        Observable<User> operation = userRepository.getLogedUser();
        if (operation != null) {
            compositeSubscription.add(operation.subscribe(user -> {
                logedUser = user;
                isUserLoaded = true;
                initAdapter();
                if (needLoadFollower) {
                    requestFirstFollowers();
                }
            }, error -> {
                isUserLoaded = true;
                initAdapter();
                if (needLoadFollower) {
                    requestFirstFollowers();
                }
            }));
        } else {
            isUserLoaded = true;
            initAdapter();
            requestFirstFollowers();
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads the first page each time the fragment returns to view; before the user
        // lookup ends this only sets needLoadFollower.
        requestFirstFollowers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
        userListAdapter = null;
    }

    private void setTitle(String followType) {
        // Any type other than "followers" or "following" leaves the title unchanged.
        switch (followType) {
            case "followers":
                ((BaseActivity) getActivity()).setTitle(getString(R.string.nav_menu_followers));
                break;
            case "following":
                ((BaseActivity) getActivity()).setTitle(getString(R.string.nav_menu_following));
                break;
        }
    }

    private void initAdapter() {
        // Each call builds a new adapter and scroll listener, replacing any old ones and their
        // rows.
        userListAdapter = new FollowersV2ListAdapter(getActivity(), logedUser, clickListener);
        binding.followersListView.setAdapter(userListAdapter);
        userListAdapter.setLogedtUser(logedUser);

        binding.followersListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Requests the next page when fewer than 17 rows are left below the first visible
                // one; with 35 rows and row 19 at the top, 35 - 19 = 16 < 17, so a page at offset
                // 35 is asked for.
                if (totalItemCount - firstVisibleItem < 17)
                    fetchMoreFollowers();
            }
        });
    }

    private void requestFirstFollowers() {
        if (!isUserLoaded) {
            needLoadFollower = true;
            return;
        }
        // Clears the pending flag so the user lookup callback won't send a second first-page
        // request.
        needLoadFollower = false;
        Observable<V2Followers> observable = getCurrentRequest(0);
        compositeSubscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v2Followers -> setV2Followers(v2Followers, true), error -> {
                    showErrorRetrievingFollowers(error);
                }
        ));
    }

    private void fetchMoreFollowers() {
        // The offset is the adapter's row count, so a count equal to lastCallSkip means that
        // offset was already requested.
        if (!hasMore || lastCallSkip == userListAdapter.getCount())
            return;
        lastCallSkip = userListAdapter.getCount();
        Observable<V2Followers> observable = getCurrentRequest(userListAdapter.getCount());

        compositeSubscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v2Followers -> setV2Followers(v2Followers, false), error -> {
                    showErrorRetrievingFollowers(error);
                }
        ));
    }

    private Observable<V2Followers> getCurrentRequest(int offset) {
        // Any type other than "followers" loads the following list; PAGE_SIZE is the limit for
        // each request.
        return followType.equals("followers") ? userRepository.getUserFollowers(userId, offset, PAGE_SIZE) :
                userRepository.getFollowing(userId, offset, PAGE_SIZE);
    }

    final void showErrorRetrievingFollowers(Throwable t) {
        // The alert's click listener removes this fragment, so a failed page load closes the list.
        ErrorAlertAction1.with(getActivity()).setMessage(R.string.error_followers_loading).addClickListener(
                this::removeFragment
        ).build().call(t);
    }

    private void setV2Followers(V2Followers v2Followers, boolean resetAdapter) {
        hasMore = v2Followers.hasMore();
        // A first-page load clears the old rows; a later page is added after them.
        if (resetAdapter)
            userListAdapter.clear();
        // A page with no followers, whether first or later, shows the empty-state view for the
        // list type instead of adding rows.
        if (v2Followers.getFollowers() != null && v2Followers.getFollowers().size() > 0) {
            userListAdapter.addUsers(v2Followers.getFollowers());
            userListAdapter.notifyDataSetChanged();
            binding.noFollower.setVisibility(View.GONE);
        } else
            setNoFollowScreen();
    }

    private UserListAbstractAdapter.UserRowClickListener clickListener = new UserListAbstractAdapter.UserRowClickListener() {
        @Override
        public void onUserClicked(Object o) {
            // Only LightUser rows open a profile; other objects are ignored.
            if (o instanceof LightUser) {
                LightUser clickedUser = (LightUser) o;
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                intent.putExtra("light_user", clickedUser);
                startActivity(intent);
                GATracker.dispatchEvent(courier, "ViewProfile", "Followers");
            }
        }

        @Override
        public void onUserClickedFollowButton(String userId, boolean mustFollow) {
            if (logedUser != null)
                toggleFollowUser(mustFollow, userId);
        }
    };

    private void toggleFollowUser(boolean follow, String userId) {
        // Both branches log attempt and outcome events, and on success log the event to
        // eventService and reload from the first page so the list shows the new follow state.
        if (!follow) {
            gaTrackEvent("UnfollowUserAttempt", "FollowUsers");
            compositeSubscription.add(userRepository.unFollowUser(userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((JsonNode unfollowResponse) -> {
                                eventService.logEvent("Unfollow", "search", null, null);
                                gaTrackEvent("UnfollowUserSuccess", "FollowUsers");
                                requestFirstFollowers();
                            }, throwable -> {
                                gaTrackEvent("UnfollowUserFail", "FollowUsers");
                                ErrorAlertAction1.with(getActivity()).setMessage(R.string.error_unfollow_user).build().call(throwable);
                            }));
        } else {
            gaTrackEvent("FollowUserAttempt", "FollowUsers");
            Apptentive.engage(getActivity(), "FollowAttempt");
            compositeSubscription.add(userRepository.followUser(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> GATracker.dispatchEvent(courier, "FollowUserFail", "FollowUsers")).subscribe(
                            (JsonNode response) -> {
                                eventService.logEvent("Follow", "search", null, null);
                                gaTrackEvent("FollowUserSuccess", "FollowUsers");
                                Apptentive.engage(getActivity(), "FollowSuccess");
                                requestFirstFollowers();
                            }, throwable -> ErrorAlertAction1.with(getActivity()).setMessage(R.string.error_follow_user).build().call(throwable)));
        }
    }

    private void gaTrackEvent(String action, String category) {
        DispatchedEvent.Builder dispatchedUserEvent = DispatchedEvent.withGoogleTracker(action).addCategory(category);
        // courier is a field this class doesn't declare; the members injector assigns it.
        courier.dispatchEvent(dispatchedUserEvent.build());
    }

    private void setNoFollowScreen() {
        if (followType.equals("followers")) {
            binding.icon.setImageResource(R.drawable.icon_no_followers_screen);
            binding.noFollowTitle.setText(getString(R.string.followers_screen_no_followers_title));
            binding.noFollowText.setText(getString(R.string.followers_screen_no_followers_text));
        } else {
            binding.icon.setImageResource(R.drawable.icon_no_following_screen);
            binding.noFollowTitle.setText(getString(R.string.followers_screen_no_following_title));
            binding.noFollowText.setText(getString(R.string.followers_screen_no_following_text));
        }
        binding.noFollower.setVisibility(View.VISIBLE);
    }

    public void checkToTrackGa(String category, String event) {
        // Builds the same event as gaTrackEvent, with the arguments in the other order: category
        // first, then event.
        DispatchedEvent.Builder dispatchedUserEvent = DispatchedEvent.withGoogleTracker(event).addCategory(category);
        courier.dispatchEvent(dispatchedUserEvent.build());
    }
}
