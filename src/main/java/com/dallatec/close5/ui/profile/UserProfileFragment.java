/*
 * Shows a user's profile: a header with photo, name, city and follower counts, plus a tab pager of
 * selling, sold and, on the signed-in user's own profile, liked items. The host activity must
 * implement AppBarLayoutInterface, and the header and tab strip are placed into the host's app bar
 * rather than into this fragment's view. Data arrives through UserProfileViewModel callbacks in a
 * chain: user info triggers the listing fetch, and for the own profile the sold result triggers
 * the likes fetch. An event bus pushes block-state, name and item changes back into the header,
 * menu and listing while the fragment is alive.
 */
package com.dallatec.close5.ui.profile;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.bumptech.glide.Glide;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.DrillDownSettingActivity;
import com.dallatec.close5.activity.FollowersActivity;
import com.dallatec.close5.activity.ViewItemImagesActivity;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.event.BlockStateChanged;
import com.dallatec.close5.model.event.ItemDetailsChanged;
import com.dallatec.close5.model.event.UserProfileChangedEvent;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.ui.appbarInterface.AppBarLayoutInterface;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.infrastucture.BlockableViewPager;
import com.dallatec.close5.ui.infrastucture.progress.ContentRefreshProgressBar;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.profile.ItemsSquares.ProfileItemsSquaresFragment;
import com.dallatec.close5.ui.profile.itemsRows.ProfileItemsRowsFragment;
import com.dallatec.close5.ui.settings.SettingsActivity;
import com.dallatec.close5.ui.useractivitycenter.UserActivityCenterActivity;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.utils.FacebookShareHelper;
import com.dallatec.close5.utils.SnackBarUtils;
import com.dallatec.close5.utils.image.CropCircleTransformation;
import com.dallatec.close5.view.CL5TabLayout;
import com.dallatec.close5.view.customfont.CustomFontTextView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserProfileFragment extends BaseFragmentV2 implements UserProfileViewModel.UserProfileView  {

    /**
     * Tab mode keys passed to ProfileItemsSquaresFragment and checked by the tabMode annotation;
     * getTabPosition maps them to pager indexes 0, 1 and 2.
     */
    public static final String TAB_MODE_SELLING = "selling";
    public static final String TAB_MODE_SOLD = "sold";
    public static final String TAB_MODE_FAVORITES = "favorites";


    public static final String EVENT_MENU_CANCEL = "MenuCancel";
    public static final String EVENT_PROFILE_INVITE_TAP = "ProfileInviteTap";
    public static final String EVENT_LIKES_TAB = "LikesTab";
    /**
     * Pager indexes; they match the order TabsProfileAdapter.populate builds its list in, so
     * adapter.getItem(SELLING_TAB) and the others reach the right tab.
     */
    private static final int SELLING_TAB = 0;
    private static final int SOLD = 1;
    private static final int LIKES = 2;

    public static final int TAB_NUM_SELLING = 0;
    public static final int TAB_NUM_LIKES = 2;

    /**
     * Values for the NAV_TO_POSITION argument; NAV_DISABLE marks that no tab jump is wanted, or
     * that the jump was already done.
     */
    public static final int NAV_DISABLE = -1;
    public static final int NAV_SELLING = 0;
    public static final int NAV_SOLD = 1;
    public static final int NAV_LIKES = 2;

    public static final String NAV_TO_POSITION = "prof_nav_item_key";
    private ImageView userImageView;
    private TextView userInitialView;
    private CustomFontTextView userName;
    private CustomFontTextView userLocation;
    private CustomFontTextView userFollowers;
    private CustomFontTextView userFollowing;
    private UserProfileViewModel profileViewModel;
    /**
     * True when the profile shown belongs to the signed-in user; it picks row or square layout for
     * the selling tab and whether a likes tab exists.
     */
    private boolean isMyUserId;
    /**
     * Set from the "postToFacebook" argument and cleared once the matching listed item has been
     * shared, so the post happens at most once.
     */
    private boolean shouldPostToFacebook = false;
    private String itemToPostInFacebook = "";
    @Inject
    ScreenViewDispatch screenDispatch;
    private String currentUserId;
    @Inject
    AuthProvider authProvider;
    private ContentRefreshProgressBar progressBar;
    /**
     * Tab index to open once the own profile is confirmed; reset to NAV_DISABLE after use.
     */
    private int showFragmentOnLoad;
    private CL5TabLayout slider;
    private Menu menu;
    @Inject
    EventCourier courier;
    @Inject
    DeepLinkManager deepLinkManager;
    @Inject
    Bus eventBus;
    @Inject
    Close5LocationProvider locationProvider;
    private BlockableViewPager viewPager;
    private TabsProfileAdapter adapter;
    private Button followButton;
    private Button editProfileButton;
    private TextView blockedBarTextView;
    private View headerView;
    private AppBarLayoutInterface appBarLayoutInterface;
    /**
     * Kept so the pending share-link request can be cancelled in onDestroyView.
     */
    private Subscription shareSubscription;


    /**
     * Same as the three-argument factory with no extra arguments bundle, so a fresh Bundle is
     * created.
     */
    public static UserProfileFragment createFragment(@Nonnull String userId, int showFragmentOnLoad)
    {
        return createFragment(userId,showFragmentOnLoad,null);
    }

    /**
     * Creates a parametrized User Profile fragment
     * @param userId The user id to load
     * @param showFragmentOnLoad This field specifics, which of the 3 fragments in this class, to load onStart
     * @return The parametrized Profile Fragment
     */
    public static UserProfileFragment createFragment(@Nonnull String userId, int showFragmentOnLoad,@Nullable Bundle args) {
        UserProfileFragment fragment = new UserProfileFragment();
        if(args==null)
        {
            args = new Bundle();
        }
        // The caller's bundle, if any, is reused, so extra keys such as "postToFacebook" pass
        // through to onCreate together with these values.
        args.putString("user_id", userId);
        args.putInt(NAV_TO_POSITION, showFragmentOnLoad);
        args.putString("postItemId", args.getString("postItemId"));
        args.putString("IMAGE_THUMBS_URI", args.getString("IMAGE_THUMBS_URI"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Every later step that places the header or the tab strip goes through this interface, so
        // a host without it is rejected at once.
        if(!(context instanceof AppBarLayoutInterface))
        {
            throw new RuntimeException("Hosting activity must implement AddViewToAppBarLayoutInterface");
        }

        appBarLayoutInterface=(AppBarLayoutInterface)context;


        if(context instanceof MainActivity)
        {
            MainActivity mainActivity= ((MainActivity)context);
            mainActivity.setTitle(getString(R.string.nav_menu_profile));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentUserId = getArguments().getString("user_id");
        showFragmentOnLoad= getArguments().getInt(NAV_TO_POSITION);

        // The view model is created before injection and before any view exists; its callbacks
        // only start after retrieveUserInfo in onActivityCreated.
        profileViewModel = new UserProfileViewModel(currentUserId, this);

        Close5Application.getApp().getDataComponents().inject(this);

        shouldPostToFacebook = getArguments().getBoolean("postToFacebook", false);

        // The flag is removed from the arguments because arguments survive recreation; without
        // this a restored fragment would share the same item again.
        if (shouldPostToFacebook)
        {
            getArguments().remove("postToFacebook");
            itemToPostInFacebook = getArguments().getString("postItemId");
        }

        // If no one is signed in the comparison is false, so a signed-out viewer always gets the
        // public layout.
        isMyUserId = currentUserId.equals(authProvider.getUserId());

        // Registration here is matched by unregister in onDestroy, so bus events can arrive even
        // while the view is gone.
        Close5Application.bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching. The host adds it to its collapsing toolbar in onViewCreated
        // and removes it in onDestroyView.
        headerView = inflater.inflate(R.layout.user_profile_header, container, false);

        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View userProfileView, @Nullable Bundle savedInstanceState) {

        viewPager = (BlockableViewPager) userProfileView.findViewById(R.id.viewpager);
        // Header widgets are looked up in headerView, not in the fragment view, because the header
        // lives in the host's collapsing toolbar.
        progressBar=((ContentRefreshProgressBar) headerView.findViewById(R.id.refresh_indicator));

        followButton =(Button)headerView.findViewById(R.id.follow_button);
        editProfileButton =(Button)headerView.findViewById(R.id.edit_profile);
        userImageView = (ImageView) headerView.findViewById(R.id.user_image_view);
        userInitialView = (TextView) headerView.findViewById(R.id.user_initial_view);
        userName = (CustomFontTextView) headerView.findViewById(R.id.user_name);
        userLocation = (CustomFontTextView) headerView.findViewById(R.id.localization);
        userFollowers = (CustomFontTextView) headerView.findViewById(R.id.number_followers);
        userFollowing = (CustomFontTextView) headerView.findViewById(R.id.number_following);
        blockedBarTextView= (TextView) headerView.findViewById(R.id.block_bar);

        // The pager must have its adapter before setupTabLayout links the tab strip to it, or the
        // strip would have no tabs.
        setupViewPager();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each tab selection sends a click event, tagged by gaTrackClick as own or seller
                // profile.
                if(position == SELLING_TAB)
                {
                    gaTrackClick("SellingTab");
                }
                else if (position == SOLD)
                {
                    gaTrackClick("SoldTab");
                }
                else if (position == LIKES){
                    gaTrackClick(EVENT_LIKES_TAB);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupTabLayout();

        // The header is added to the host, not to this fragment's view, so it is removed from
        // the host explicitly in onDestroyView.
        appBarLayoutInterface.addViewToToolBarCollapsing(headerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the load chain; it waits for onActivityCreated so the view and the adapter set up
        // in onViewCreated already exist when results come back.
        profileViewModel.retrieveUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the own profile shows the email verification bar; when the bar is visible the
        // fragment's bottom margin grows by one row height so it reserves that space.
        if (isMyUserId){

            ViewGroup.MarginLayoutParams mlp =(ViewGroup.MarginLayoutParams)getView().getLayoutParams();

            if(authProvider.isUserAuthed())
            {
                if(!authProvider.shouldUserVerify())
                {
                    appBarLayoutInterface.setEmailVerificationBarVisibility(View.GONE);


                    mlp.bottomMargin =0;
                }
                else
                {
                    appBarLayoutInterface.setEmailVerificationBarVisibility(View.VISIBLE);

                    mlp.bottomMargin =getResources().getDimensionPixelSize(R.dimen.row_height);

                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels a share-link request still running, so its callback cannot start a chooser for a
        // fragment that has no view.
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }

        // The header and tab strip were added to the host, so they must be taken out here or they
        // would stay in the app bar after the view is gone.
        appBarLayoutInterface.removeViewFromToolBarCollapsing(headerView);
        appBarLayoutInterface.removeViewFromToolbar(slider);

        profileViewModel.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Repeats the removal from onDestroyView while the host reference is still set.
        appBarLayoutInterface.removeViewFromToolBarCollapsing(headerView);

        appBarLayoutInterface.removeViewFromToolbar(slider);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Hosted in UserProfileActivity the fragment gets the public menu with share and block; in
        // any other host it gets the own-profile menu with activity, settings and help.
        if (getActivity() instanceof UserProfileActivity) {
            inflater.inflate(R.menu.menu_public_profile, menu);
        } else {
            inflater.inflate(R.menu.menu_my_profile, menu);
        }

        this.menu = menu;
        // Needs the menu reference stored above, because updateMenu changes the block item title.
        updateMenu();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handled items return true so the event is consumed; other ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_share:
                shareProfile();
                break;
            case R.id.user_activity:
                GATracker.dispatchEvent(courier,"ViewActivity","MyProfile");
                launchUserHistoryActivity();
                break;
            case R.id.action_options:
                GATracker.dispatchEvent(courier,"Settings","MyProfile");
                openSettingActivity();
                break;
            case R.id.help_option:
                GATracker.dispatchEvent(courier,"Help","MyProfile");
                onHelpClicked();
                break;
            case R.id.block_action:
                onBlockClicked();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void setupTabLayout() {
        // The tab strip is built in code and anchored to the bottom of the host toolbar through
        // Gravity.BOTTOM.
        AppBarLayout.LayoutParams lp=new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT,AppBarLayout.LayoutParams.MATCH_PARENT);
        lp.gravity= Gravity.BOTTOM;

        slider = new CL5TabLayout(getContext());
        slider.setLayoutParams(lp);

        slider.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        slider.setSelectedTabIndicatorColor(ResourcesCompat.getColor(getResources(),R.color.primaryCTA,null));
        // Tab titles come from TabsProfileAdapter.getPageTitle, and tapping a tab moves the pager.
        slider.setupWithViewPager(viewPager);

        appBarLayoutInterface.addViewToToolbar(slider);
    }

    private void onBlockClicked() {
        // A signed-out viewer is sent to sign-in with "blockuser" as the reason; that branch casts
        // the host to UserProfileActivity.
        if(authProvider.isUserAuthed())
        {
            getViewModel().toggleBlock(getActivity());
        }
        else
        {
            ((UserProfileActivity)getActivity()).loadSignInFragment("blockuser");
        }
    }

    public UserProfileViewModel getViewModel() {
        return profileViewModel;
    }

    private void onHelpClicked(){
        Apptentive.engage(getActivity(), "Help");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/hc/en-us"));
        startActivity(browserIntent);
    }

    private void setupViewPager() {
        // A limit of 3 covers every other page of a two- or three-tab pager, so no tab fragment is
        // torn down and loaded lists stay in place.
        viewPager.setOffscreenPageLimit(3);
        //disable swipe
        viewPager.setPaging(false);

        // The adapter decides the tab set from isMyUserId, so it can only be built after onCreate
        // has set that flag.
        adapter = new TabsProfileAdapter(getChildFragmentManager(), getContext(), isMyUserId);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserInfoRetrieved(final User user) {

        // Only the public profile activity takes the user's name as its title; MainActivity
        // already got its title in onAttach.
        if(getActivity() instanceof UserProfileActivity)
        {
            ((UserProfileActivity)getActivity()).setTitle(Utils.getTrunkatedName(user.name));
        }


        // Validity is checked on photo, but the circle-cropped image loads largePhoto and a tap
        // opens extraLargePhoto in the image viewer.
        if (Utils.isValidURL(user.photo)) {

                Glide.with(this).load(user.largePhoto).bitmapTransform(new CropCircleTransformation(getContext())).into(userImageView);
                userImageView.setOnClickListener(view -> {
                    ViewItemImagesActivity.startActivityWithUserPhoto(getActivity(), user.extraLargePhoto);
            });
        } else {
            userImageView.setVisibility(View.GONE);
            userInitialView.setVisibility(View.VISIBLE);
            // Without a usable photo, the image is replaced by the first letter of the display
            // name in upper case, for example "maria" gives "M".
            userInitialView.setText(user.getDisplayName().substring(0, 1).toUpperCase());
        }

        userName.setText(Utils.getTrunkatedName(user.name));
        if (!isLocationInfoNull(user)) {
            userLocation.setText(user.locationInfo.city);
        } else {
            userLocation.setText("");
        }
        // Locale.US keeps digits Western whatever the device language; a count of 12 is shown as
        // "12 " with a trailing space.
        userFollowers.setText(String.format(Locale.US, "%d ", user.followerCount));
        userFollowing.setText(String.format(Locale.US, "%d ", user.followingCount));

        headerView.findViewById(R.id.followers_button).setOnClickListener(view -> {
                gaTrackClick("UserFollowers");
                FollowersActivity.startActivity(getActivity(), user.userId, isMyUserId, 
                        "followers", null);
        });

        headerView.findViewById(R.id.following_button).setOnClickListener(view -> {
                gaTrackClick("UserFollowing");
                FollowersActivity.startActivity(getActivity(), user.userId, isMyUserId, 
                        "following", null);
        });
        // Second step of the load chain: listings are only requested once user info has been
        // shown.
        profileViewModel.retrieveUserListing();

        followButton.setOnClickListener((view)->{ clickFollowButton();});
        // The options menu is enabled only after user info arrives; the resulting
        // onCreateOptionsMenu then calls updateMenu, which reads the view model's current user.
        setHasOptionsMenu(true);
    }

    private boolean isLocationInfoNull(User user) {
        return user.locationInfo == null;
    }

    @Override
    public void isUserLoged(boolean isPrivateProfile) {

        // Called by the view model with whether the profile is the signed-in user's; the edit
        // button shows only then.
        editProfileButton.setVisibility(isPrivateProfile? View.VISIBLE:View.GONE);

        String screeName;

        if (isPrivateProfile)
        {
            screeName = "MyProfile";
            // The tab requested through NAV_TO_POSITION is opened once; resetting to NAV_DISABLE
            // stops later calls from jumping back.
            if (showFragmentOnLoad != NAV_DISABLE) {
                viewPager.setCurrentItem(showFragmentOnLoad);
                showFragmentOnLoad = NAV_DISABLE;
            }

            editProfileButton.setOnClickListener(view -> {
                GATracker.dispatchEvent(courier,"EditMyProfileBegin","MyProfile");
                Intent launchEditProfileActivity=new Intent(getActivity(), DrillDownSettingActivity.class);
                launchEditProfileActivity.putExtra("user",profileViewModel.getLogedUser());
                // Edit profile is launched as DrillDownSettingActivity with launch key 2 and the
                // signed-in user passed as an extra.
                launchEditProfileActivity.putExtra("fragment_launch_key", 2);
                getActivity().startActivity(launchEditProfileActivity);
                        });
        } else {
                screeName = "SellerProfile";
                followButton.setOnClickListener(view -> { clickFollowButton(); });
        }

        GATracker.screenView(screenDispatch, screeName);
    }

    @Override
    public void userIsFollowing(boolean t){
        // Switches the follow button between the selected "following" look and the plain "follow"
        // look.
        if (t) {
            followButton.setBackgroundResource(R.drawable.follow_button_bg_selected);
            followButton.setTextColor(getResources().getColor(R.color.white));
            followButton.setText(getString(R.string.nav_menu_following));
        } else {
            followButton.setBackgroundResource(R.drawable.profile_follow_button_selector);
            followButton.setTextColor(getResources().getColor(R.color.primaryText));
            followButton.setText(getString(R.string.nav_menu_follow));
        }
    }

    @Override
    public void onUserInfoFail() {
        Snackbar.make(getView(), R.string.network_error_message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onUserListingRetrieved(final List<Close5Item> sellingItems) {

        // On the own profile the selling tab is a ProfileItemsRowsFragment and on a seller profile
        // a ProfileItemsSquaresFragment, as populate creates them, so each branch casts to its own
        // type.
        if (isMyUserId) {

            // A just-posted item may carry a local thumbnail passed in IMAGE_THUMBS_URI; it is
            // attached to the item whose id equals the postItemId argument.
            for (Close5Item item : sellingItems) {
                if (item.id.equals(getArguments().getString("postItemId"))) {
                    item.itemThumbUri = getArguments().getString("IMAGE_THUMBS_URI");
                }
            }


            ProfileItemsRowsFragment sellingFragment = (ProfileItemsRowsFragment) adapter.getItem(SELLING_TAB);

            sellingFragment.setItemList(sellingItems);

            if (shouldPostToFacebook)
            {
                checkPostFacebook(sellingItems);
            }

            // The item features intro is shown only when there is at least one listing and the
            // view model says it has not yet been shown, and it is marked shown straight away.
            if(!sellingItems.isEmpty() && !profileViewModel.wasItemIntroDisplayed())
            {
                launchItemFeaturesIntro();
                profileViewModel.onItemFeaturesIntroDisplayed();
            }
        }
        else
        {
            ProfileItemsSquaresFragment sellingFragment = (ProfileItemsSquaresFragment) adapter.getItem(SELLING_TAB);
            // The seller grid is cleared before the new list is added, so a refetch after
            // ItemDetailsChanged replaces rather than doubles the items.
            sellingFragment.clearItems();
            sellingFragment.addItems(sellingItems);
        }
    }

    private void launchItemFeaturesIntro() {
        ItemFeaturesIntroActivity.launchActivity(getActivity());
    }

    @Override
    public void onUserListingFail() {
        Snackbar.make(getView(), R.string.network_error_message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onUserSoldRetrieved(final List<Close5Item> soldItems) {

        ProfileItemsSquaresFragment soldFragment = (ProfileItemsSquaresFragment) adapter.getItem(SOLD);
        soldFragment.addItems(soldItems);

        // Only the own profile has a third tab, since populate builds three tabs then and two
        // otherwise, so likes are fetched only when getCount() is above 2.
        if (adapter.getCount() > LIKES) {
            profileViewModel.retrieveUserWatching();
        }
    }

    @Override
    public void onUserLikesRetrieved(final List<Close5Item> favorites) {

            ProfileItemsSquaresFragment likesFragment = (ProfileItemsSquaresFragment) adapter.getItem(LIKES);
            likesFragment.addItems(favorites);
    }

    @Override
    public void onUserLikesFail() {
        Snackbar.make(getView(), R.string.network_error_message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessFollowUser(boolean followOperation) {

        // true means a follow succeeded and false an unfollow; in both cases user info is fetched
        // again, which runs onUserInfoRetrieved and rebuilds the header.
        if (followOperation)
        {
            trackFollowUserSuccess();
        }
        else
        {
            dispatchFragmentEvent("FollowUserDeleteSuccess","FollowUsers");
        }

        profileViewModel.retrieveUserInfo();
    }

    private void trackFollowUserSuccess() {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("FollowUserSuccess")
                .addCategory("FollowUsers");

        courier.dispatchEvent(builder.build());
        Apptentive.engage(getActivity(), "FollowSuccess");
    }

    @Override
    public void onFailFollowUser() {
        Snackbar.make(getView(), R.string.network_error_message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onWatchSuccess(Close5Item item, boolean watching, @tabMode String msg) {

        // Only a change seen on the favorites tab is pushed back into that tab's fragment.
        if (msg.equals(TAB_MODE_FAVORITES)) {
            ((ProfileItemsSquaresFragment) adapter.getItem(getTabPosition(msg))).updateItem(item);
        }
    }

    private int getTabPosition(@tabMode String msg) {
        // Any other value leaves pos at 0, the selling tab.
        int pos = 0;
        switch (msg) {
            case TAB_MODE_SELLING:
                pos = 0;
                break;
            case TAB_MODE_SOLD:
                pos = 1;
                break;
            case TAB_MODE_FAVORITES:
                pos = 2;
                break;
        }
        return pos;
    }

    @Override
    public void onWatchFail(Close5Item item) {
        Snackbar.make(getView(), R.string.network_error_message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onUserDeletedItem(Close5Item item) {

        ProfileItemsRowsFragment sellingFragment = (ProfileItemsRowsFragment) adapter.getItem(SELLING_TAB);

        sellingFragment.deleteItem(item);

        SnackBarUtils.snackbarWithText(R.string.item_removal_success_toast, getView());
    }

    @Override
    public void onUserDeleteFail() {
        SnackBarUtils.snackbarWithText(R.string.item_removal_failure_toast, getView());
    }

    @Override
    public void dispatchFragmentEvent(String eventName, String eventCategory) {
        super.dispatchEvent(eventName, eventCategory);
    }

    private void updateMenu() {
        boolean isPrivate = true;
        // The block title and the blocked bar are only updated when the viewed user differs from
        // getUserId(); otherwise isPrivate stays true and the follow button is hidden.
        if (!getViewModel().getCurrentUser().userId.equals(getUserId())) {
            isPrivate = false;

            menu.findItem(R.id.block_action).setTitle(getViewModel().getCurrentUser().isBlocked ? getString(R.string.unblock_user) : getString(R.string.block_user));

            ValueAnimator va = null;
            if (getViewModel().getCurrentUser().isBlocked) {
                // Blocking grows the bar from 0 to 40 dp; its height is set to 0 before it becomes
                // visible so it does not flash at full size before the animation starts.
                va = ValueAnimator.ofInt(0, Utils.dpToPx(getContext(), 40));
                blockedBarTextView.setText(getString(R.string.user_is_blocked, getViewModel().getCurrentUser().getDisplayName()));
                blockedBarTextView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                blockedBarTextView.getLayoutParams().height = 0;
                blockedBarTextView.setVisibility(View.VISIBLE);
            } else {
                // Unblocking shrinks the bar from 40 dp to 0 and hides it only when the animation
                // ends, so the collapse stays visible.
                va = ValueAnimator.ofInt(Utils.dpToPx(getContext(), 40), 0);
                blockedBarTextView.setText(getString(R.string.user_is_blocked, getViewModel().getCurrentUser().getDisplayName()));
                va.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        blockedBarTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
            }

            if (va != null) {
                // Each frame writes the animated height into the bar's layout params and asks for
                // a layout pass; the decelerate interpolator runs over 300 ms.
                va.addUpdateListener((valueAnimator) -> {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        blockedBarTextView.getLayoutParams().height = value;
                        blockedBarTextView.requestLayout();
                });
                va.setInterpolator(new DecelerateInterpolator());
                va.setDuration(300);
                va.start();
            }
        }
        // Follow is offered only on another user's profile and only while that user is not
        // blocked.
        followButton.setVisibility(!getViewModel().getCurrentUser().isBlocked && !isPrivate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleBlockFailed(boolean wantedBlockState, Throwable e) {
        SnackBarUtils.snackbarWithText(wantedBlockState ? getString(R.string.blocked_failed) : getString(R.string.unblocked_failed), getView());
    }

    @Override
    public void toggleBlockSuccessfull(boolean wantedBlockState) {
        SnackBarUtils.snackbarWithText(getString(wantedBlockState ? R.string.blocked_successful : R.string.unblocked_successful,
                getViewModel().getCurrentUser().getDisplayName()), getView());
    }

    private void openSettingActivity() {
        // Settings open only when the view model holds a signed-in user.
        if(profileViewModel.getLogedUser()!=null) {
            SettingsActivity.startActivityForResult(getActivity(),profileViewModel.getLogedUser());
        }
    }

    /**
     * Source-only string constraint: callers of tab-mode parameters may pass only the three
     * TAB_MODE constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef ({TAB_MODE_SELLING, TAB_MODE_SOLD, TAB_MODE_FAVORITES})   public @interface tabMode {}

    private void shareProfile() {
        gaTrackUserShare();
        ((BaseActivity) getActivity()).dispatchEvent("ItemShareBegin", "ItemShare");
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.user_garage_share_title));
        sendIntent.setType("text/plain");

        // The share link is built on a new thread and delivered on the main thread, where the link
        // is appended to the message and the system chooser opens; a failure is shown through
        // ErrorAlertAction1.
        shareSubscription = deepLinkManager.observeUserShare(getActivity(), profileViewModel.getCurrentUser(), profileViewModel.getLogedUser())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(link -> {
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, " I'm selling some great stuff on Swapnook!\n" + link);
                                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                                },
                                ErrorAlertAction1.with(getActivity())
                                        .build());
    }

    private void gaTrackUserShare() {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("UserShare").addCategory("SellerProfile");
        courier.dispatchEvent(builder.build());
    }


    /**
     * Always opens the activity center for the signed-in user, not the profile being viewed.
     */
    private void launchUserHistoryActivity() {
        UserActivityCenterActivity.startUserActivityCenterWithUser(authProvider.getUserId(),getActivity());
    }

    public void clickFollowButton()
    {
        // A signed-out viewer is sent to sign-in with the "follow" reason; that branch casts the
        // host to UserProfileActivity.
        if(authProvider.isUserAuthed())
        {
            if (getActivity() instanceof UserProfileActivity)
            {
                // Inside UserProfileActivity an unverified account is sent to email verification
                // and the method returns before the follow or any tracking happens.
                if(authProvider.shouldBlockActionsTillVerified())
                {
                    ((UserProfileActivity)getActivity()).loadEmailVerification();
                    return;
                }
            }

            profileViewModel.onFollowButtonClicked();
            trackUserClickFollows();
            Apptentive.engage(getActivity(), "FollowUserSuccess");
        }
        else
        {
            ((UserProfileActivity)getActivity()).loadSignInFragment("follow");
        }
    }

    private void trackUserClickFollows() {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("FollowUserAttempt")
                .addCategory("SellerProfile");

        courier.dispatchEvent(builder.build());
        Apptentive.engage(getActivity(), "FollowAttempt");
    }

    public void gaTrackClick(String event) {

        // Events from the viewer's own profile are filed under "MyProfile" and from anyone else's
        // under "SellerProfile".
        String eventCategory = !isMyUserId ? "SellerProfile" : "MyProfile";

        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(event).addCategory(eventCategory);
        courier.dispatchEvent(builder.build());
    }

    public void showProgressIndicator(boolean show) {
        // The indicator lives in the header and stays null until onViewCreated, so calls before
        // that do nothing.
        if(progressBar !=null) {
            if (show) {
                progressBar.show();
            } else {
                progressBar.hide();
            }
        }
    }

    private void checkPostFacebook (List<Close5Item> listItems)
    {
        for (Close5Item item : listItems)
        {
            // The first listed item whose id matches is shared; the flag is cleared first and the
            // loop stops, so a later listing reload cannot share it again.
            if (item.id.equals(itemToPostInFacebook)) {
                shouldPostToFacebook = false;

                FacebookShareHelper.shareItem(getActivity(),
                        item,
                        profileViewModel.getLogedUser(),
                        deepLinkManager,
                        courier,
                        () -> {
                            Snackbar.make(getView(), R.string.posting_success_facebook_toast, Snackbar.LENGTH_SHORT).show();
                        });

                break;
            }

        }
    }

    @Subscribe
    public void onBlockStateChanged(final BlockStateChanged event) {
        // Block changes for other users are ignored; a matching event updates the cached user's
        // flag before updateMenu reads it.
        if (getViewModel().getUserId().equals(event.getUserId())) {
            getViewModel().getCurrentUser().isBlocked = event.isBlocked();
            updateMenu();
        }
    }

    @Subscribe
    public void onUserProfileChangedEvent(UserProfileChangedEvent event)
    {
        // Only the name text is refreshed; the rest of the header keeps its values until user info
        // is fetched again.
        userName.setText(Utils.getTrunkatedName((event.user.name)));
    }

    @Subscribe
    public void onItemDetailsChange(ItemDetailsChanged itemDetailsChanged) {
        // Any item detail change refetches the whole listing, which onUserListingRetrieved pushes
        // into the selling tab.
        profileViewModel.retrieveUserListing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so bus events stop only when the fragment is
        // destroyed, not when its view is.
        Close5Application.bus.unregister(this);
    }

    /**
     * Holds the tab titles and fragments for the pager; index 0 is selling, 1 is sold and, only
     * for the own profile, 2 is likes.
     */
    private static class TabsProfileAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<TabFragment> fragments;
        private TabFragment sellingTab;
        private TabFragment soldTab;
        private TabFragment likesTab;
        private boolean isPrivateProfile;

        /**
         * Constructor with parameters used to manage fragments and titles display.
         *
         * @param fm      FragmentManager
         * @param context Context
         */
         TabsProfileAdapter(FragmentManager fm, Context context, boolean isMyUserId) {
            super(fm);

            this.context = context;
            this.fragments = new ArrayList<>();
            this.isPrivateProfile = isMyUserId;

            populate();
        }

         /**
          * For the own profile likes is added first and then the others are inserted: [likes],
          * then add(0, selling) gives [selling, likes], then add(1, sold) gives [selling, sold,
          * likes]; for a seller profile the result is [selling, sold].
          */
         void populate() {

            String selling = context.getString(R.string.nav_menu_selling);
            if (isPrivateProfile)
            {
                //selling tab has different fragment
                sellingTab = new TabFragment(selling, ProfileItemsRowsFragment.createFragment());
                likesTab = new TabFragment(context.getString(R.string.nav_menu_likes), ProfileItemsSquaresFragment.newInstance(TAB_MODE_FAVORITES));
                fragments.add(likesTab);
            } else
                {
                sellingTab = new TabFragment(selling, ProfileItemsSquaresFragment.newInstance(TAB_MODE_SELLING));
            }

            soldTab = new TabFragment(context.getString(R.string.sold), ProfileItemsSquaresFragment.newInstance(TAB_MODE_SOLD));
            fragments.add(SELLING_TAB, sellingTab);
            fragments.add(SOLD, soldTab);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may hand back a fragment the FragmentManager already holds, for
            // example after recreation, instead of the one made in populate; storing it keeps
            // getItem pointing at the fragment actually on screen, so list updates reach it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.get(position).fragment = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).title;
        }

        /**
         * Pairs a tab title with its fragment; the fragment field can be replaced by
         * instantiateItem.
         */
        private static class TabFragment {

            String title;
            Fragment fragment;

            TabFragment(String title, Fragment fragment) {
                this.title = title;
                this.fragment = fragment;
            }
        }
    }
}
