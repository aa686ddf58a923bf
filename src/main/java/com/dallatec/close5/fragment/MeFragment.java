/*
 * Runs the signed-in user's own profile screen. onCreate injects dependencies, logs a screen view
 * and builds a MyProfileViewModel with this fragment as its presenter. onCreateView inflates the
 * layout and wires taps for followers, listings, watchlist, settings, invite and feedback. Each
 * onResume reattaches the presenter, installs the toolbar share action and reloads data, and the
 * view model answers through showUser, showProfileFollowers, showFavoritesNumber or
 * showErrorWithText. onPause detaches the presenter and restores the toolbar, and the User stored
 * by showUser is what the settings, view-all and share handlers later read.
 */
package com.dallatec.close5.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.FollowersActivity;
import com.dallatec.close5.activity.MainActivity;
import com.dallatec.close5.activity.SearchUsersActivity;
import com.dallatec.close5.activity.UserProfileActivity;
import com.dallatec.close5.adapter.FollowersGridAdapter;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.core.BaseFragmentV2;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.settings.SettingsActivity;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.viewmodel.MyProfileViewModel;
import com.dallatec.close5.widget.UserImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeFragment extends BaseFragmentV2 implements MyProfileViewModel.MyProfileViewPresenter {

    private View rootView;
    private UserImageView profileImageView;
    private TextView usernameTextView;
    private TextView watchListCount;
    private TextView memberSince;
    /**
     * Set only in showUser; the settings, view-all-followers and share handlers read whatever user
     * was loaded last.
     */
    private User user;

    private RecyclerView followerRecyclerView;
    private View viewAllFollowersView;
    private TextView followersCountTextView;
    private TextView followingCountTextView;
    private TextView listingCountTextView;

    private FollowersGridAdapter followersGridAdapter;
    /**
     * Holds the latest share request so onDestroy can unsubscribe it; each share tap overwrites it
     * with a new subscription.
     */
    private Subscription shareSubscription;

    @Inject
    AuthProvider authProvider;

    @Inject
    ScreenViewDispatch screenDispatch;

    @Inject
    EventCourier eventCourier;

    @Inject
    DeepLinkManager deepLinkManager;

    private MyProfileViewModel profileViewModel;
    private NavigationDrawerFragment.NavigationDrawerCallbacks navigateCallback;

    /**
     * Routes toolbar item ids to onOptionsItemSelected; MainActivity holds it between onResume and
     * onPause, which sets it back to null.
     */
    MainActivity.FragmentToolbarCallback callback = this::onOptionsItemSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first because screenDispatch, used on the next line, is an
        // injected field.
        Close5Application.getApp().getDataComponents().inject(this);
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("MyProfile").build());
        // Built once per fragment instance; onResume and onPause attach and release the presenter
        // rather than recreating the view model.
        profileViewModel = new MyProfileViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        usernameTextView = (TextView) rootView.findViewById(R.id.title_text_view);
        profileImageView = (UserImageView) rootView.findViewById(R.id.profile_image_view);
        followersCountTextView = (TextView) rootView.findViewById(R.id.txt_profile_header_follower_count);

        followerRecyclerView = (RecyclerView) rootView.findViewById(R.id.followers_recycler_view);
        viewAllFollowersView = rootView.findViewById(R.id.txt_profile_header_follower_view_all);
        memberSince = (TextView) rootView.findViewById(R.id.member_since);
        ImageView accountSettings = (ImageView) rootView.findViewById(R.id.account_settings);

        // Passes the followers list of the user last shown by showUser, plus the id from
        // getUserId, to the followers screen.
        viewAllFollowersView.setOnClickListener(v -> FollowersActivity.startActivity(getActivity(), user.followers, getUserId(), "followers"));
        // Tapping a follower cell opens that person's profile with the LightUser under the
        // "light_user" extra.
        followersGridAdapter = new FollowersGridAdapter(lightUser -> {
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtra("light_user", lightUser);
            startActivity(intent);
        });

        followerRecyclerView.setAdapter(followersGridAdapter);
        followersCountTextView = (TextView) rootView.findViewById(R.id.txt_profile_header_follower_count);
        followingCountTextView = (TextView) rootView.findViewById(R.id.txt_following);
        listingCountTextView = (TextView) rootView.findViewById(R.id.txt_my_listing);
        watchListCount = (TextView) rootView.findViewById(R.id.txt_my_watchlist);

        // The numbers are drawer item positions handed to the host's callback; navigateCallback is
        // set in onAttach only when the context implements NavigationDrawerCallbacks.
        listingCountTextView.setOnClickListener(v -> navigateCallback.onNavigationDrawerItemSelected(3));
        watchListCount.setOnClickListener(v -> navigateCallback.onNavigationDrawerItemSelected(2));
        accountSettings.setOnClickListener(v -> openSettingActivity());

        TextView tellFriendButton = (TextView) rootView.findViewById(R.id.button_tell_friend);
        tellFriendButton.setOnClickListener(v -> {
            // The stage name is set on deepLinkManager before the event is sent and the invite
            // screen starts.
            deepLinkManager.setCurrentStage("ProfileInvite");

            // The event label is the app version string, so invite taps can be grouped by release.
            DispatchedEvent event = DispatchedEvent.withGoogleTracker("Profile invite tap")
                    .addAttribute("cat", "Invite")
                    .addAttribute("lab", Utils.getVersionStr(context))
                    .build();
            eventCourier.dispatchEvent(event);
            // The invite activity class is picked at runtime by ABManager rather than fixed here.
            startActivity(new Intent(getActivity(), ABManager.getInviteScreen()));
        });

        TextView feedback = (TextView) rootView.findViewById(R.id.header_text_view);
        feedback.setOnClickListener(v -> Apptentive.showMessageCenter(getActivity()));
        return rootView;
    }

    /**
     * Only the share action is handled; any other toolbar id is ignored.
     */
    private void onOptionsItemSelected(int itemid) {
        if (itemid == R.id.action_share) {
            shareMyProfile();
        }
    }

    private void openSettingActivity() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        intent.putExtras(bundle);
        // Started through the activity with request code 88, so the result arrives in the
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 88);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The title is set only when the host is MainActivity; other hosts keep their own title.
        if (context instanceof com.dallatec.close5.activity.MainActivity) {
            ((com.dallatec.close5.activity.MainActivity) context).setTitle(getString(R.string.nav_menu_me));
        }

        if (context instanceof NavigationDrawerFragment.NavigationDrawerCallbacks) {
            navigateCallback = (NavigationDrawerFragment.NavigationDrawerCallbacks) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setFragmentToolbarCallback(callback);
        ((MainActivity) getActivity()).setCustomButtonActionText(true, getString(R.string.action_share));
        // The presenter is reattached before loadUserData so the view model's callbacks have a
        // live target; data is fetched again on every resume.
        profileViewModel.setProfileViewPresenter(this);
        loadUserData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the presenter keeps the view model from writing to this fragment's views while
        // it is paused.
        profileViewModel.releasePresenter();

        ((MainActivity) getActivity()).setFragmentToolbarCallback(null);
        ((MainActivity) getActivity()).setCustomButtonActionText(false, getString(R.string.invite_txt));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A share URL that arrives after this fragment is gone is dropped.
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }
    }

    private void loadUserData() {
        String userId = getUserId();

        // A null or empty user id shows an error dialog whose button removes this fragment;
        // otherwise the view model fetches the profile.
        if (!TextUtils.isEmpty(userId)) {
            profileViewModel.retrieveInformation();
        } else {
            Utils.buildAlertDialog(getActivity(), R.string.error_string, R.string.error_profile_loading, this::removeFragment).show();
        }
    }

    @Override
    public void showUser(final User user) {
        this.user = user;

        profileImageView.setUrl(user.largePhoto);
        // First and last name joined by one space, e.g. "Ann" and "Lee" become "Ann Lee".
        usernameTextView.setText(String.format("%s %s", user.name, user.lastName));

        // Locale.US keeps the month name in English whatever the device language, giving "Joined"
        // then the full month name and four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);
        String date = "Joined " + dateFormat.format(user.createdAt);

        memberSince.setText(date);
        // Label in dark blue followed by the count in grey; Html.fromHtml turns the font tags into
        // colored spans, so a label and 12 show as the label then 12 in two colors.
        String format = "<font color=#35435b>%s</font> <font color=#999999>%s</font>";

        String text = String.format(format, getString(R.string.nav_menu_following), user.followingCount);
        followingCountTextView.setText(Html.fromHtml(text));

        text = String.format(format, getString(R.string.txt_my_listing), user.sellingCount);
        listingCountTextView.setText(Html.fromHtml(text));

        text = String.format(format, getString(R.string.nav_menu_followers), user.followerCount);
        followersCountTextView.setText(Html.fromHtml(text));

        // Set here rather than in onCreateView because the handler needs the loaded user's
        // following list and id; find friends likewise passes the loaded user.
        followingCountTextView.setOnClickListener(v -> FollowersActivity.startActivity(getActivity(), user.following, user.userId, "following"));
        TextView findFriends = (TextView) rootView.findViewById(R.id.txt_find_friends);

        findFriends.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchUsersActivity.class);
            intent.putExtra("user", user);
            getActivity().startActivity(intent);
        });
    }

    @Override
    public void showProfileFollowers(List<LightUser> followers) {
        // A non-empty list shows the view-all link and appends to the adapter; an empty one hides
        // the link (INVISIBLE keeps its space) and replaces the follower count text written by
        // showUser.
        if (!followers.isEmpty()) {
            viewAllFollowersView.setVisibility(View.VISIBLE);
            followersGridAdapter.addUserList(followers);
        } else {
            viewAllFollowersView.setVisibility(View.INVISIBLE);
            followersCountTextView.setText(R.string.followers_empty);
        }

        // Forces item decorations to be recomputed after the adapter contents change.
        followerRecyclerView.invalidateItemDecorations();
    }

    @Override
    public void showFavoritesNumber(int favoriteNumber) {
        String format = "<font color=#35435b>%s</font> <font color=#999999>%s</font>";
        String text = String.format(format, getString(R.string.txt_my_favorites), favoriteNumber);
        watchListCount.setText(Html.fromHtml(text));
        // The count is also pushed to authProvider as a string under "favoriteItemsCount".
        authProvider.updateKahunaValues("favoriteItemsCount", "" + favoriteNumber);

    }

    @Override
    public void showErrorWithText(@StringRes int error) {
        // call(null) shows the alert at once, and its button removes this fragment.
        ErrorAlertAction1.with(getActivity())
                .setMessage(error)
                .addClickListener(this::removeFragment)
                .build().call(null);
    }

    private void shareMyProfile() {
        // The intent is built before the request and captured by the lambda, which adds the text
        // only once the URL arrives.
        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.user_garage_share_title));
        shareIntent.setType("text/plain");

        // The URL lookup runs on a new thread and its result is delivered on the main thread,
        // where the fixed message plus URL goes into a chooser; any error opens an
        // ErrorAlertAction1 alert.
        shareSubscription = deepLinkManager.observeUserShare(getActivity(), user, user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(url -> {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, " I'm selling some great stuff on Close5!\n" + url);
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
                }, ErrorAlertAction1.with(getActivity()).build());
    }
}
