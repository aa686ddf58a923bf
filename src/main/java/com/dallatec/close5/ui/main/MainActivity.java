/*
 * Hosts the app's top-level screens. It swaps root fragments into the container view, drives the
 * navigation drawer, and routes deep links, sign-in results and posting callbacks to the right
 * screen. onCreate injects dependencies and, when Play Services are available, binds views, sets
 * up the drawer, handles first-launch onboarding, routes any deep link and registers for push;
 * extras such as "uri_host" then go to DeepLinkManager. Screen changes go through toggleNavWrapper
 * or the load* methods, which send signed-out users to LoginSignUpActivity with a "redirectTo"
 * value that onActivityResult later maps to a screen. Several steps depend on the
 * "PROPERTY_SHOW_ONBOARDING" preference, which is read and then cleared during onCreate.
 */
package com.dallatec.close5.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Close5Constants;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.UpgradeReminderController;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.network.AppService;
import com.dallatec.close5.notification.ClearNotificationsIntentService;
import com.dallatec.close5.notification.RegistrationIntentService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.appbarInterface.AppBarLayoutInterface;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.conversation.ConversationFragment;
import com.dallatec.close5.ui.discovery.DiscoverFragment;
import com.dallatec.close5.ui.discoverynew.DiscoveryFragment;
import com.dallatec.close5.ui.discoverynew.RipActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.login.LoginSignUpFragment;
import com.dallatec.close5.ui.messagecenter.MessageCenterFragment;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerFragment;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.profile.UserProfileFragment;
import com.dallatec.close5.ui.search.CategoriesFragment;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.dallatec.close5.ui.settings.SettingsActivity;
import com.optimizely.Optimizely;
import com.optimizely.Variable.LiveVariable;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * The main activity for the app which controls the interaction of the appplication.
 */
public class MainActivity extends BaseActivity implements DeepLinkManager.LaunchClassInterface, AppBarLayoutInterface,
        ConversationFragment.ConversationFragmentListener, MainActivityOpenScreenListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Bundle key under which loadSignInFragment stores the deep-link host when a redirect target
     * is given.
     */
    public static final String HOST = "HOST";
    /**
     * Drawer positions handled by toggleNavWrapper and passed to the drawer's selection methods;
     * loadMeFragment also receives HOME as its sub-page value.
     */
    private static final int HOME = 0;
    private static final int SEARCH = 1;
    private static final int MESSAGES = 2;
    private static final int PROFILE = 3;
    private static final int NEW_LISTING = 4;
    private static final int HELP = 5;

    /**
     * Intent extra keys for campaign attribution, written by startAppWithReferringParams and read
     * back in trackSignInSuccess.
     */
    public static final String GCLID = "gclid";
    public static final String SOURCE = "source";
    public static final String CAMPAIGN = "campaign";
    public static final String CONTENT = "content";
    public static final String TERM = "term";

    // Common params for auth replies
    public static final String REFERRING_ID = "referringId";
    /**
     * Extras carried on a "finalize_posting" intent into onNewIntent and forwarded to the profile
     * screen.
     */
    public static final String PARAM_POST_ITEM_ID = "postItemId";
    public static final String PARAM_POST_FACEBOOK = "postToFacebook";
    /**
     * Redirect value that makes onSignInReturned open the new-item flow after sign-in.
     */
    public static final String NEW_ITEM = "newitem";

    /**
     * Injected by component().inject(this) in onCreate, so these are null before that call.
     */
    @Inject Bus eventBus;
    @Inject EventCourier eventCourier;
    @Inject AuthProvider provider;
    @Inject AppService appService;
    @Inject SocketManager socketManager;
    @Inject PreferenceManager preferenceManager;
    @Inject RouteManager routeManager;
    @Inject ScreenViewDispatch screenViewDispatch;
    @Inject UpgradeReminderController upgradeController;

    /**
     * Set by the first back press and reset by runnableBackPress after 2000 ms; a second press
     * while it is true leaves the activity.
     */
    private boolean isAgainBackPressed = false;
    private DrawerLayout drawerLayout;
    private Handler handlerBackPress;
    private Runnable runnableBackPress;
    private View emailVerificationBar;
    /**
     * Hold their key names until trackSignInSuccess overwrites them with the launch intent's
     * extras, which are null when absent.
     */
    public String gclid = GCLID;
    public String source = SOURCE;
    public String campaign = CAMPAIGN;
    public String content = CONTENT;
    public String term = TERM;

    /**
     * Last DiscoveryFragment made by loadDiscoverFragment; refreshed after a successful sign-in.
     */
    private DiscoveryFragment fragment;
    /**
     * Created in onCreate and cleared in onPause; clear() unsubscribes the current subscriptions
     * while leaving the composite usable for new ones.
     */
    private CompositeSubscription composite ;

    // Main Components
    public NavigationDrawerFragment navigationDrawerFragment;
    private FrameLayout collapsingContainer;
    private AppBarLayout appBarLayout;

    // State variables
    private boolean isShowingReferringSignIn;

    /**
     * Remote-configurable flag, defaulting to true, that together with the onboarding preference
     * decides whether the registration screen is shown.
     */
    private LiveVariable<Boolean> showRegistrationAtFreshInstall = Optimizely.booleanForKey("showRegistrationAtFreshInstall", true);

    /**
     * Starts the main Activity of the app with a DeepLink
     *
     * @param activity      the preceding Activity
     * @param deepLinkHost  the host of the deeplink
     * @param deepLinkHostPath the extra of the deeplink
     */
    public static void startActivity(Activity activity, String deepLinkHost, String deepLinkHostPath) {
        // The target travels as extras rather than intent data, so handleDeepLink ignores it;
        // isUriFilled and checkToLaunchFragFromUri pick it up instead.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .putExtra("uri_host", deepLinkHost)
                .putExtra("uri_host_path", deepLinkHostPath));
    }

    /**
     * Starts the main activity with referring parameters
     *
     * @param activity      the current activity
     * @param userIdReferring   the referring user id
     */
    public static void startAppWithReferringParams(Activity activity, String userIdReferring,
                                                   String gclid, String source, String campaign, String content,
                                                   String term) {

        // These extras stay on the launch intent until trackSignInSuccess reads them after a
        // sign-in.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .putExtra(REFERRING_ID, userIdReferring)
                .putExtra(GCLID, gclid)
                .putExtra(SOURCE, source)
                .putExtra(CAMPAIGN, campaign)
                .putExtra(CONTENT, content)
                .putExtra(TERM, term));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any injected field is used below.
        component().inject(this);

        composite = new CompositeSubscription();

        // When this check fails, no layout, drawer or views are set up; a successful resolution
        // returns via PLAY_SERVICES_RESOLUTION_REQUEST, where recreate() reruns onCreate.
        if (Utils.checkPlayServices(this)) {

            setBaseContentView(R.layout.activity_main, false);

            // Check for a referring user
            isShowingReferringSignIn = preferenceManager.getBoolean("PROPERTY_SHOW_ONBOARDING", true);

            // Views must be bound before loadNavigation, because toggleNavWrapper changes
            // emailVerificationBar.
            bindViews();
            loadNavigation();
            // If loadNavigation already cleared the preference because registration was not
            // required, mustShowRegistrationPage returns false here and RipActivity is not
            // started.
            handleReferringParams();
            handleDeepLink(getIntent().getData());
            checkNotifications();
            registerGCMToken();

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            makeTranslucentStyle();
            socketManager.init();
        }
        // Runs even when the Play Services check failed.
        checkToLaunchFragFromUri(isUriFilled());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The action bar is not shown again while the sign-in fragment is in the container.
        Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.container);
        boolean shouldShow = !(currentFrag instanceof LoginSignUpFragment);

        if (getSupportActionBar() != null && !getSupportActionBar().isShowing() && shouldShow) {
            getSupportActionBar().show();
        }

        upgradeController.checkUpgradeApp();

        GATracker.setCurrentScreen("Homepage");
        // The verification screen opens at most once, because the flag is set before starting it;
        // the check is skipped while the registration page is still due.
        if (provider.isUserAuthed() && !mustShowRegistrationPage() && !provider.didShowVerificationDialog()
                && provider.shouldUserVerify()) {
            provider.setDidShowVerificationDialog();
            EmailVerificationActivity.startActivity(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so bus events arrive only between onStart and onStop.
        Close5Application.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (composite != null) {
            composite.clear();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Close5Application.bus.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending back-press reset so it does not run after the activity is gone.
        if (handlerBackPress != null && runnableBackPress != null) {
            handlerBackPress.removeCallbacks(runnableBackPress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SettingsActivity.REQUEST_SETTINGS_ACTIVITY:

                // After logout the root returns to Discover and the drawer highlight moves to
                // HOME.
                if (resultCode == SettingsActivity.RESULT_SETTINGS_LOGOUT) {
                    loadDiscoverFragment(null);
                    emailVerificationBar.setVisibility(View.GONE);
                    navigationDrawerFragment.setSelecttedItem(HOME);
                    navigationDrawerFragment.updateItemSelected(HOME);
                }
                break;
            case LoginSignUpActivity.LOGIN_REQUEST_CODE:
                onSignInReturned(resultCode, data);
                break;

            case Close5Constants.PLAY_SERVICES_RESOLUTION_REQUEST:
                if (resultCode ==  RESULT_OK) {
                    // Rebuilds the activity so onCreate can pass the Play Services check and set
                    // up the UI.
                    recreate();
                }
                break;

            default:

                break;
        }
    }

    private void onSignInReturned(int resultCode, Intent data) {
        // A cancelled sign-in restores the drawer item that was selected before.
        if (resultCode == RESULT_CANCELED) {
            navigationDrawerFragment.setSelecttedItem(navigationDrawerFragment.getOldPosition());
        } else if (data != null) {
            if (fragment != null) {
                fragment.onRefresh();
            }
            trackSignInSuccess();
            String redirectTo = data.getStringExtra("redirectTo");

            // If back from sign in/up then redirect to the requested screen
            if ((resultCode == Activity.RESULT_OK) && (redirectTo != null)) {
                // Maps the "redirectTo" extra to a branch: "profile" to 0, NEW_ITEM to 1,
                // "messages" to 2; any other value stays -1 and no screen is opened.
                int where = -1;
                switch (redirectTo) {
                    case "profile":
                        where = 0;
                        break;
                    case NEW_ITEM:
                        where = 1;
                        break;
                    case "messages":
                        where = 2;
                        break;
                }
                switch (where) {
                    case 0:
                        loadMeFragment(HOME);
                        break;
                    case 1:
                        // Pops the top back-stack entry before starting the new-item flow.
                        getSupportFragmentManager().popBackStack();
                        GATracker.dispatchEvent(eventCourier, "PostAdPhotoBegin", "PostFlow");
                        loadNewItemActivity();
                        break;
                    case 2:
                        loadMessageCenterFragment(data.getExtras().getString("uri_host"));
                        break;
                }
            }
        }
    }

    private void trackSignInSuccess() {
        // Reads campaign extras from the intent that launched this activity, such as one built by
        // startAppWithReferringParams.
        gclid = getIntent().getStringExtra(GCLID);
        source = getIntent().getStringExtra(SOURCE);
        campaign = getIntent().getStringExtra(CAMPAIGN);
        content = getIntent().getStringExtra(CONTENT);
        term = getIntent().getStringExtra(TERM);
        // Only a user flagged with "FromSiteNewUser" triggers the sign-up and attribution events.
        if (preferenceManager.getBoolean("FromSiteNewUser")) {
            GATracker.dispatchEvent(eventCourier, "FromSiteSignUp", "Launch");
            AdjustManager.trackAdjustEvent("ADJUST_EVENT_TOKEN", gclid, source, campaign, content, term);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if("finalize_posting".equals(intent.getAction())) {
            // Pops every back-stack entry at once so the profile becomes the only root.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Bundle bundle = new Bundle();
            bundle.putString(PARAM_POST_ITEM_ID, intent.getStringExtra(PARAM_POST_ITEM_ID));
            bundle.putString("IMAGE_THUMBS_URI", intent.getStringExtra("IMAGE_THUMBS_URI"));
            // The post-to-Facebook flag is copied only when true; both branches then open the
            // profile with a snackbar.
            if(intent.getBooleanExtra(PARAM_POST_FACEBOOK, false)) {
                bundle.putBoolean(PARAM_POST_FACEBOOK, true);
                loadSellingFragment(true, bundle);
            } else {
                loadSellingFragment(true, bundle);
            }
        }
    }

    private void bindViews() {
        collapsingContainer = (FrameLayout) findViewById(R.id.collapsing_container);
        appBarLayout = (AppBarLayout) findViewById(R.id.mainAppbarLayout);

        emailVerificationBar = findViewById(R.id.verify_bar);
        // Needs emailVerificationBar bound first.
        initEmailVerification();
    }

    private void initEmailVerification() {

        // The click handler is attached only when a user is signed in at creation time.
        if (provider.isUserAuthed()) {
            emailVerificationBar.setOnClickListener(view -> {
                DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("VerificationBegin")
                        .addCategory("EmailVerification");
                eventCourier.dispatchEvent(builder.build());

                EmailVerificationActivity.startActivity(this);
            });
        }

    }

    private void handleDeepLink(Uri uri) {

        // Configure Deeplinks
        if (uri != null && uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase(getString(R.string.uri_scheme))
                || uri.getScheme().equalsIgnoreCase(getString(R.string.uri_scheme_test)))) {
            String query = uri.getSchemeSpecificPart();
            //manage the redirections
            routeManager.manageRedirections(query, this);
            // Clearing the data stops a recreated activity, which keeps this intent, from routing
            // the same link again.
            getIntent().setData(null);// clearing the deep link data
        }
    }

    private void checkNotifications() {
        // The extra defaults to 1, so only an explicit value of 3 clears notifications.
        if (getIntent().getIntExtra("clear_notifications", 1) == 3) {
            ClearNotificationsIntentService.clearNotifications(this);
        }
    }

    private void handleReferringParams() {
        // The preference is cleared afterwards whether or not RipActivity opened, so the
        // registration screen is offered once per install.
        if (mustShowRegistrationPage()) {
            startActivity(new Intent(this, RipActivity.class));
        }
        preferenceManager.setBoolean("PROPERTY_SHOW_ONBOARDING", false);
    }

    /**
     * Returns true if The user must be shown the Authentication screen
     */
    private boolean mustShowRegistrationPage() {

        // True only while the onboarding preference is unset or true and the live flag is on.
        return preferenceManager.getBoolean("PROPERTY_SHOW_ONBOARDING", true) && showRegistrationAtFreshInstall.get();
    }

    /**
     * Registers the Gcm Token for the current user
     */
    private void registerGCMToken() {

        if (!provider.isGCMTokenRegistered()) {
            RegistrationIntentService.registerGcmToken(this);
        }
    }

    /***
     * Loads the shared Navigation Drawer for all Discovery Screens
     */
    private void loadNavigation() {

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setShowHideAnimationEnabled(true);
        }

        // Configure Navigation Drawer
        if (getSupportFragmentManager() != null) {
            navigationDrawerFragment = (NavigationDrawerFragment)
                    getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        }

        // Start position from the intent, HOME when absent.
        int pos = getIntent().getIntExtra("nav_item_key", 0);

        // DrawerLayout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Opening the drawer collapses any expanded action view in the category or discovery
        // screens.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                MainActivity.this.closeActionView();
            }
        });

        // Set up the drawer.
        navigationDrawerFragment.setup(R.id.navigation_drawer,
                drawerLayout, toolbar);

        // Both branches load the same start screen; only the first clears the onboarding
        // preference here, leaving it set for handleReferringParams otherwise.
        if (!mustShowRegistrationPage()) {
            toggleNavWrapper(pos, null);
            navigationDrawerFragment.selectDrawerItemForDeepLinking(pos);
            preferenceManager.setBoolean("PROPERTY_SHOW_ONBOARDING", false);
        } else {
            toggleNavWrapper(pos, null);
            navigationDrawerFragment.selectDrawerItemForDeepLinking(pos);
        }
    }

    @Override
    public void onBackPressed() {

        // A sign-in or sign-up deep link finishes the activity, but the rest of this method still
        // runs.
        if (null != getIntent().getStringExtra("uri_host")) {

            String deepLinkHost = getIntent().getStringExtra("uri_host");

            if (deepLinkHost.equals("signin")
                    || deepLinkHost.equals("signup")
                    ) {
                finish();
            }
        }

        // The first back press after onboarding shows Discover instead of leaving.
        if (isShowingReferringSignIn) {
            isShowingReferringSignIn = false;
            loadDiscoverFragment(null);
        } else {
            // Backing out of the sign-in screen while signed out is logged as a cancelled
            // registration and returns to Discover.
            if (!provider.isUserAuthed()) {
                Fragment signInFragment = getSupportFragmentManager().findFragmentByTag(LoginSignUpFragment.class.getSimpleName());

                if (signInFragment != null) {
                    DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("UserRegistrationCancel")
                                                                     .addCategory("Register")
                                                                     .addAction("JoinLater");
                    eventCourier.dispatchEvent(builder.build());

                    loadDiscoverFragment(null);
                    return;
                }
            }
            handleBackPress();
        }
    }

    /**
     * Every top-level screen goes through here: it resizes the app bar, attaches arguments,
     * empties the back stack and replaces the container fragment under a tag that
     * findFragmentByTag lookups rely on.
     */
    private void loadRootFragment(final Fragment fragment, final Bundle bundle, final String fragmentTag) {

        if (getSupportFragmentManager() != null) {
            handleSignInActionBar(fragment);

            if (null != bundle) {
                fragment.setArguments(bundle);
            }

            // clear the older fragments on the top level.
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }

            // Replace old backstack with custom backstack
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, fragmentTag).commit();
        }
    }

    private void handleBackPress() {

        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();

        } else {

            // Two presses within 2000 ms leave; a single press shows a hint and arms the reset.
            if (isAgainBackPressed) {
                //leave the activity
                super.onBackPressed();
            } else {
                isAgainBackPressed = true;
                Toast.makeText(getBaseContext(), getString(R.string.toast_back_button_click), Toast.LENGTH_SHORT).show();

                //reset after 2 seconds
                if (handlerBackPress == null) {
                    handlerBackPress = new Handler();
                }

                if (runnableBackPress == null) {

                    // The handler and runnable are created once and reused, which lets onDestroy
                    // remove the same callback.
                    runnableBackPress = () -> isAgainBackPressed = false;
                }
                handlerBackPress.postDelayed(runnableBackPress, 2000);
            }
        }
    }

    public void handleSignInActionBar(final Fragment fragment) {
        if (appBarLayout != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

            // Height 0 hides the app bar behind the sign-in screen; other fragments get
            // wrap_content back.
            if (fragment instanceof LoginSignUpFragment) {
                params.height = 0;
            } else {
                params.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT;
            }
            appBarLayout.setLayoutParams(params);
        }
    }

    @Override
    public void loadSignInFragment(final String redirectTo) {
        final String deepLinkHost = getIntent().getStringExtra("uri_host");

        // Signed-in users go straight to the profile.
        if (provider.isUserAuthed()) {
            loadMeFragment(MainActivity.HOME);

        } else {
            Bundle bundle = new Bundle();
            // The redirect and HOST keys are set only with a redirect target; "uri_host" is always
            // copied, possibly as null.
            if (redirectTo != null) {
                bundle.putString("redirectTo", redirectTo);
                bundle.putString(HOST, deepLinkHost);
            }
            bundle.putString("uri_host", deepLinkHost);
            loadSignInFragment(bundle);
        }
    }

    public void loadSignInFragment(@Nullable final Bundle bundle) {

        // Overwrites "uri_host" with the current intent's value whenever the intent has extras.
        if (null != getIntent().getExtras()) {

            String deepLinkHost = getIntent().getStringExtra("uri_host");
            bundle.putString("uri_host", deepLinkHost);
        }
        // The result returns to onActivityResult under LOGIN_REQUEST_CODE.
        LoginSignUpActivity.startActivityForResult(this, bundle);
    }


    @Override
    public void loadDiscoverFragment(final Bundle bundle) {

        // Kept in the field so onSignInReturned can refresh it; the tag is the one closeActionView
        // and onBackPressed look up.
        fragment = new DiscoveryFragment();
        loadRootFragment(fragment, bundle, DiscoverFragment.class.getSimpleName());
        // Re-enables the drawer once Discover is shown.
        navigationDrawerFragment.unlock();
    }

    public void loadCategoryFragment(final Bundle bundle) {
        CategoriesFragment fragment = new CategoriesFragment();
        loadRootFragment(fragment, bundle, CategoriesFragment.class.getSimpleName());
    }

    @Override
    public void loadSearchFragment(final Bundle bundle, String hostPath) {
        SearchResultActivity.startSearchActivity(this, bundle, hostPath);
        // A deep-link path finishes this activity so only the search screen remains.
        if (hostPath != null) {
            finish();
        }
    }

    @Override
    public void loadSearchResultsActivity(String deepLinkHost, String deepLinkHostPath) {

        // No path shows the category screen; a path becomes the search term, so "bikes" starts a
        // search with Category.term "bikes", and this activity finishes.
        if (deepLinkHostPath == null) {
            loadCategoryFragment(null);
        } else {
            Category category = new Category();
            category.term = deepLinkHostPath;
            SearchResultActivity.startSearchActivity(this, category, deepLinkHostPath);
            finish();
        }
    }

    @Override
    public void loadCategoryResultsActivity(String deepLinkHost, String deepLinkHostPath) {
        Bundle bundle = new Bundle();
        bundle.putString("uri_host", deepLinkHost);
        bundle.putString("uri_host_path", deepLinkHostPath);
        loadCategoryFragment(bundle);

    }

    @Override
    public void loadNewItemActivity() {

        GATracker.dispatchEvent(eventCourier, "PostAdPhotoBegin", "PostFlow", Analytics.V_INCREMENT, Analytics.V_INCREMENT);

        // Three outcomes: signed out opens sign-in with the NEW_ITEM redirect; signed in but
        // blocked until verified opens verification; otherwise the new-item screen starts once the
        // drawer has closed.
        if (!provider.isUserAuthed()) {

            navigationDrawerFragment.closeDrawer(null);
            loadSignInFragment(NEW_ITEM);
        } else if (provider.isUserAuthed() && provider.shouldBlockActionsTillVerified()) {
            EmailVerificationActivity.startActivity(this);
        } else {
            GATracker.setCurrentScreen("PostAd_StageHomepage");
            navigationDrawerFragment.closeDrawer(() -> NewItemActivity.startActivity(this));
        }
        // The highlight moves to HOME when signed in and to SEARCH otherwise.
        navigationDrawerFragment.updateItemSelected(provider.isUserAuthed() ? HOME : SEARCH);
    }

    public void loadSellingFragment(boolean showSnackbar, Bundle bundle) {

        if (!provider.isUserAuthed()) {
            loadSignInFragment("profile");

        } else {

            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("show_snackbar_key", showSnackbar);

            // Passes -1 as the nav item; the same bundle, carrying "show_snackbar_key", goes to
            // both createFragment and loadRootFragment.
            Fragment fragment = UserProfileFragment.createFragment(provider.getUserId(), -1, bundle);
            loadRootFragment(fragment, bundle, UserProfileFragment.class.getSimpleName());
            navigationDrawerFragment.updateItemSelected(PROFILE);
        }
    }

    @Override
    public void loadMeFragment(final int navTo) {

        int navItem = -1;
        if (!provider.isUserAuthed()) {
            loadSignInFragment("profile");
        } else {

        // Without a deep-link host the sub-page comes from "prof_nav_item_key", defaulting to -1;
        // with one it is navTo.
        if(getIntent().getStringExtra("uri_host") == null) {
            navItem = getIntent().getIntExtra("prof_nav_item_key", -1);
        } else {
            navItem = navTo;
        }
            UserProfileFragment profFragment = UserProfileFragment.createFragment(provider.getUserId(), navItem, null);
            loadRootFragment(profFragment, null, UserProfileFragment.class.getSimpleName());
        }
    }

    private void launchHelpPage() {
        eventCourier.dispatchEvent(DispatchedEvent.withGoogleTracker("Help").build());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.marketplace.example/hc/en-us"));
        startActivity(intent);
    }

    @Override
    public void onNavigationDrawerItemSelected(final int position) {
        toggleNavWrapper(position, null);
    }

    public void loadItemActivity(final Close5Item item, String buyerId, boolean isShowOptions) {

        Intent intent = new Intent(this, ItemDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("isShowOptions", isShowOptions);
        startActivity(intent);
    }

    @Override
    public void loadProfileActivity(String deepLinkHost, String userId) {

        UserProfileActivity.startActivity(this, deepLinkHost, null, userId);

        // A non-empty deep-link host finishes this activity after the profile starts.
        if (deepLinkHost != null && !deepLinkHost.isEmpty()) {
            finish();
        }
    }


    private void loadMessageCenterFragment(String deepLinkHost) {
        MessageCenterFragment fragment = new MessageCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uri_host", deepLinkHost);
        loadRootFragment(fragment, bundle, MessageCenterFragment.class.getSimpleName());
    }

    private void loadEmailVerificationEmail() {
        Intent intent = new Intent(this, EmailVerificationActivity.class);
        startActivity(intent);
    }

    public void loadItemActivity(final Close5Item item) {
        loadItemActivity(item, null, false);
    }

    public void requestPopBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    @SuppressLint("NewApi")
    private void toggleNav(int pos) {
        // Runs toggleNavWrapper 200 ms later on the drawer's message queue.
        drawerLayout.postDelayed(() -> toggleNavWrapper(pos, null), 200);
    }

    private void toggleNavWrapper(int pos, Bundle bundle) {

        // The verification bar hides on every drawer selection; a position outside 0 to 5 only
        // hides it.
        emailVerificationBar.setVisibility(View.GONE);

        switch (pos) {
            case HOME:
                loadDiscoverFragment(null);
                break;
            case SEARCH:
                loadCategoryFragment(bundle);
                break;
            case MESSAGES:
                handleMessageCenterLogin(null);
                break;
            case PROFILE:
                loadMeFragment(HOME);
                break;
            case NEW_LISTING:
                GATracker.dispatchEvent(eventCourier, "PostAdBegin", "PostFlow", Analytics.V_INCREMENT, Analytics.V_INCREMENT);
                loadNewItemActivity();
                break;
            case HELP:
                launchHelpPage();
                break;
        }
    }

    @Override
    public void handleMessageCenterLogin(String deepLinkHost) {
        // Signed-out users go to sign-in with "messages", which onSignInReturned maps back to
        // loadMessageCenterFragment.
        if (provider.isUserAuthed()) {
            loadMessageCenterFragment(deepLinkHost);
        } else {
            loadSignInFragment("messages");
        }
    }

    @Override
    public void addViewToToolBarCollapsing(View view) {
        collapsingContainer.addView(view);
        relayoutChildren(view);
    }

    private static void relayoutChildren(View view) {
        // Measures with EXACTLY specs at the view's current measured size and lays it out at its
        // current bounds, forcing an immediate measure and layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(
                view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Override
    public void removeViewFromToolBarCollapsing(View view) {
        collapsingContainer.removeView(view);
    }

    @Override
    public void addViewToToolbar(View view) {
        appBarLayout.addView(view);
    }

    @Override
    public void removeViewFromToolbar(View view) {
        appBarLayout.removeView(view);
    }

    @Override
    public void setEmailVerificationBarVisibility(int visibility) {
        emailVerificationBar.setVisibility(visibility);
    }

    @Override
    public void onGoToDiscoverPressed() {
        loadDiscoverFragment(null);
        GATracker.dispatchEvent(courier, "DiscoverItems", "Messages");
    }

    private boolean isUriFilled() {
        // Checks the "uri_host" extra set by startActivity(Activity, String, String).
        return getIntent().getStringExtra("uri_host") != null;
    }

    private void checkToLaunchFragFromUri(Boolean isUriFilled) {
        if(isUriFilled) {
            DeepLinkManager.launchFragFromUri(this, getIntent().getExtras());
        }
        //On fb callback, need to build appropriate backstack
        if(getIntent().getStringExtra("build_fb_followers_backstack") != null) {
            loadMeFragment(HOME);
            DeepLinkManager.launchFragFromUri(this, getIntent().getExtras());
        }
    }

    private void closeActionView() {
        // Both lookups use the tags given in loadCategoryFragment and loadDiscoverFragment; the
        // DiscoverFragment tag holds a DiscoveryFragment, hence the cast below.
        Fragment currentFrag = getSupportFragmentManager().findFragmentByTag(CategoriesFragment.class.getSimpleName());

        if (currentFrag != null) {
            CategoriesFragment fragment = (CategoriesFragment) currentFrag;
            fragment.closeActionView();
        }

        currentFrag = getSupportFragmentManager().findFragmentByTag(DiscoverFragment.class.getSimpleName());

        if (currentFrag != null) {
            DiscoveryFragment fragment = (DiscoveryFragment) currentFrag;
            fragment.closeActionView();
        }
    }

    @Override
    public void loadNewItem() {
        // Logs the photo-begin event, then hands over to loadNewItemActivity, which applies the
        // sign-in and verification checks.
        GATracker.dispatchEvent(eventCourier, "PostAdPhotoBegin", "PostFlow");
        loadNewItemActivity();
    }
}
