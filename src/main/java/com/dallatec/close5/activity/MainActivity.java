/*
 * Hosts the main screen: a navigation drawer, a toolbar with an invite button, and one container
 * whose root fragment is swapped between browse, message center, profile and sign-in screens,
 * while search, item detail, new item, other profiles and help open as separate activities.
 * onCreate injects dependencies and, only when Utils.checkPlayServices passes, sets the layout,
 * wires the drawer, shows the fresh-install sign-in, routes a deep link and registers the push
 * token. Drawer picks flow through toggleNav, which sends signed-out users to sign-in with a
 * redirect key that onSignInSuccess later resumes. The stored PROPERTY_SHOW_ONBOARDING flag, the
 * back-press window and the bus registration held between onStart and onStop are shared across
 * these paths.
 */
package com.dallatec.close5.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.data.AppService;
import com.dallatec.close5.fragment.BrowseItemsFragment;
import com.dallatec.close5.fragment.SignInFragment;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.UpgradeReminderController;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.event.AuthenticationSuccessEvent;
import com.dallatec.close5.model.event.FragmentEvent;
import com.dallatec.close5.notification.ClearNotificationsIntentService;
import com.dallatec.close5.notification.RegistrationIntentService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.conversation.ConversationFragment;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.messagecenter.MessageCenterFragment;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerFragment;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.profile.UserProfileFragment;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.IKahuna;
import com.kahuna.sdk.Kahuna;
import com.optimizely.Optimizely;
import com.optimizely.Variable.LiveVariable;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Implements the sign-in, conversation, app bar and drawer callbacks so those fragments can call
 * back into the hosting activity.
 */
@SuppressWarnings("ConstantConditions")
public class MainActivity extends BaseActivity implements SignInFragment.SignInListener, ConversationFragment.ConversationFragmentListener,
        MessageCenterFragment.AddViewToAppBarLayoutInterface, NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Intent extra read at launch and passed on, under the same key, as an argument of the
     * fresh-install sign-in fragment.
     */
    public static final String REFERRING_ID = "referringId";
    /**
     * Extra set to true on every intent started through loadWithViewTransition.
     */
    public static final String WITH_ACTIVITY_TRANSITIONS = "with_activity_transition";

    public static final String ITEM_ID = "itemId";

    /**
     * Keys read from a finalize_posting intent in onNewIntent and copied into the selling
     * fragment's bundle.
     */
    public static final String PARAM_POST_FACEBOOK = "postToFacebook";
    public static final String PARAM_POST_ITEM_ID = "postItemId";

    /**
     * Resets isAgainBackPressed when run; created once in handleBackPress and reused, so onDestroy
     * can remove the exact runnable that was posted.
     */
    private Runnable runnableBackPress;

    private Handler handlerBackPress;

    /**
     * True during the two-second window after a first back press; a second press inside that
     * window leaves the activity.
     */
    private boolean isAgainBackPressed = false;

    /**
     * Null when the layout has no invite_btn view, which loadNavigation, registerFragmentEvent and
     * setCustomButtonActionText check.
     */
    private TextView inviteButton;

    /**
     * Seeded from the onboarding flag in onCreate; while true, the next back press loads the
     * browse screen instead of normal back handling and clears it.
     */
    private boolean isShowingReferringSignIn;

    /**
     * Captured in onCreateOptionsMenu; null until then, which setItemOptionVisible checks.
     */
    private Menu optionsMenu;

    @Inject
    AuthProvider provider;

    @Inject
    SocketManager pubnubManager;

    @Inject
    PreferenceManager preferences;

    @Inject
    UpgradeReminderController upgradeController;

    @Inject
    EventCourier courier;

    private AppBarLayout appBarLayout;

    /**
     * Cleared in onPause; clear() unsubscribes what it holds but keeps the composite usable for
     * new subscriptions.
     */
    private CompositeSubscription composite;

    @Inject
    DeepLinkManager deepLinkManager;

    @Inject
    RouteManager routeManager;

    @Inject
    Bus eventBus;

    @Inject
    AppService appService;

    private DrawerLayout drawerLayout;

    private Toolbar toolbar;

    /**
     * Found in loadNavigation; the load methods call it without a null check, so they depend on
     * loadNavigation having run first.
     */
    public NavigationDrawerFragment navigationDrawerFragment;

    /**
     * Remote boolean with a default of true; combined with the stored onboarding flag in
     * mustShowRegistrationPage.
     */
    private LiveVariable<Boolean> showRegistrationAtFreshInstall = Optimizely.booleanForKey("showRegistrationAtFreshInstall", true);

    /**
     * Lets the current fragment take over toolbar actions: the invite button click and menu item
     * selections are forwarded to it as item ids.
     */
    public interface FragmentToolbarCallback {
        void onClickedItem(int itemId);
    }

    /**
     * Set through setFragmentToolbarCallback; while null, the invite button opens the invite
     * screen and menu items go to the default handler.
     */
    FragmentToolbarCallback fragmentToolbarCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because every step below reads preferences, provider,
        // routeManager or other injected fields.
        component().inject(this);
        composite = new CompositeSubscription();
        // When the check fails, no layout is set and none of this setup runs, so view fields such
        // as appBarLayout and inviteButton stay null.
        if (Utils.checkPlayServices(this)) {
            setBaseContentView(R.layout.activity_main, false);
            // Read before handleReferringParams writes false to the flag, so it is true only while
            // the flag is still unset or true, as on a first launch.
            isShowingReferringSignIn = preferences.getBoolean("PROPERTY_SHOW_ONBOARDING", true);

            // loadNavigation must run first: it finds navigationDrawerFragment, which
            // loadSignInFragment locks, and it reads the onboarding flag before
            // handleReferringParams clears it.
            loadNavigation();
            handleReferringParams();
            handleDeepLink(getIntent().getData());
            checkNotifications();
            registerGCMToken();

            // Container that addViewToToolBar and removeViewFromToolBar add views to and remove
            // them from.
            appBarLayout = (AppBarLayout) findViewById(R.id.mainAppbarLayout);

            makeTranslucentStyle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (composite != null) {
            composite.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @Subscribe methods below receive bus events only between this call and the
        // unregister in onStop.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the finalize_posting action is handled; other new intents are ignored.
        if ("finalize_posting".equals(intent.getAction())) {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            // Pops every back stack entry synchronously before the selling fragment is loaded as
            // the new root.
            fragmentManager.popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // With the flag set, the item id is forwarded in the bundle; otherwise the fragment
            // gets only the snackbar flag added by loadSellingFragment.
            if (intent.getBooleanExtra(PARAM_POST_FACEBOOK, false)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(PARAM_POST_FACEBOOK, true);
                bundle.putString(PARAM_POST_ITEM_ID, intent.getStringExtra(PARAM_POST_ITEM_ID));
                loadSellingFragment(true, bundle);
            } else {
                loadSellingFragment(true, null);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadWithViewTransition(Intent intent, android.support.v4.util.Pair<View,String> pair) {
        // Builds a shared-element transition from the given view and transition-name pair.
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pair);
        intent.putExtra(WITH_ACTIVITY_TRANSITIONS, true);
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // When the drawer is open, the start is deferred to the drawer's close callback; otherwise
        // the activity starts at once.
        if (frag != null && ((NavigationDrawerFragment) frag).isDrawerOpenStrict()) {
            NavigationDrawerFragment navFrag = (NavigationDrawerFragment) frag;
            navFrag.closeDrawer(() -> startActivity(intent, activityOptions.toBundle()));
        } else{
            startActivity(intent, activityOptions.toBundle());
        }
    }

    private void handleDeepLink(Uri uri) {
        // Accepts either of the two scheme strings from resources, compared case-insensitively;
        // any other URI, or a null one, is ignored.
        if (uri != null && uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase(getString(R.string.uri_scheme)) || uri.getScheme().equalsIgnoreCase(getString(R.string.uri_scheme_test)))) {
            // Only the scheme-specific part, the text after the colon, is handed to the route
            // manager.
            routeManager.manageRedirections(uri.getSchemeSpecificPart(), this);
            //cleaning the intent data
            getIntent().setData(null);
        }
    }

    private void checkNotifications() {
        // The extra defaults to 1, so only an intent that carries the value 3 clears
        // notifications.
        if (getIntent().getIntExtra("clear_notifications", 1) == 3) {
            ClearNotificationsIntentService.clearNotifications(this);
        }
    }

    private void handleReferringParams() {
        // When sign-in must show, it is added as the first screen, carrying the referring id,
        // which is null if the intent had none.
        if (mustShowRegistrationPage()) {
            isShowingReferringSignIn = true;

            String referringId = getIntent().getStringExtra(REFERRING_ID);
            Bundle bundle = new Bundle();
            bundle.putString(REFERRING_ID, referringId);
            loadSignInFragment(bundle);
        }
        // Written false on every launch, so the fresh-install sign-in is shown at most once per
        // stored preference state.
        preferences.setBoolean("PROPERTY_SHOW_ONBOARDING", false);
    }

    private boolean mustShowRegistrationPage() {
        // Both must be true: the stored flag, still unset on a first launch, and the remote
        // variable.
        return preferences.getBoolean("PROPERTY_SHOW_ONBOARDING", true) && showRegistrationAtFreshInstall.get();
    }

    /**
     * Routes from a bundle by its ref value; a null bundle, a missing ref or an unknown ref does
     * nothing.
     */
    private void handleNotifications(Bundle bundle) {
        if (bundle != null) {
            String ref = bundle.getString("ref");
            if (ref != null) {
                String itemId = bundle.getString(ITEM_ID);
                switch (ref) {
                    case "offer": {
                        // An offer needs both the item id and the buyer id; item and follow routes
                        // need a single id.
                        String buyerId = bundle.getString("buyerId");
                        routeManager.routeDeal(itemId, buyerId, false, this);
                        break;
                    }
                    case "item":
                        routeManager.routeItem(itemId, this);
                        break;
                    case "follow":
                        routeManager.routeUser(bundle.getString("userId"), this);
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The action bar is brought back on resume unless a sign-in fragment occupies the
        // container.
        boolean doShowAppbar = (!(fragment instanceof SignInFragment));
        if (getSupportActionBar() != null && !getSupportActionBar().isShowing() && doShowAppbar) {
            getSupportActionBar().show();
        }
        // Runs on every resume, so the upgrade check and in-app message sync repeat each time the
        // screen returns.
        upgradeController.checkUpgradeApp();
        syncronizeInAppMessages();
        GATracker.setCurrentScreen("Homepage");
    }

    private void registerGCMToken() {
        // Skips registration when the provider already reports a registered token.
        if (!provider.isGCMTokenRegistered()) {
            RegistrationIntentService.registerGcmToken(this);
        }
    }

    @Subscribe
    public void registerAuthenticationEvent(AuthenticationSuccessEvent event) {
        // Registers the token after each successful sign-in, without checking
        // isGCMTokenRegistered.
        RegistrationIntentService.registerGcmToken(getApplicationContext());
    }

    @Subscribe
    public void registerFragmentEvent (FragmentEvent event) {
        // Any fragment event restores the invite button's visibility and default text.
        if (inviteButton != null) {
            setCustomButtonActionText(true, getString(R.string.invite_txt));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9000 with RESULT_OK recreates the activity, so onCreate runs its setup
        // again; request 88 with result 89 reloads the browse fragment.
        if (requestCode == 9000) {
            if (resultCode == RESULT_OK) {
                // restart activity
                recreate();
            }
        } else if(requestCode == 88 && resultCode == 89) {
            // Refresh BrowseItemsFragment by reloading it
            loadDiscoverFragment(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending reset so the handler does not run it after the activity is destroyed.
        if(handlerBackPress!=null && runnableBackPress!=null) {
            handlerBackPress.removeCallbacks(runnableBackPress);
        }
    }

    /**
     * Setup activity with navigation fragment
     */
    private void loadNavigation() {
        inviteButton = (TextView)findViewById(R.id.invite_btn);
        if (inviteButton != null) {
            // A registered fragment callback takes the click as R.id.action_share; otherwise an
            // analytics event is sent and the invite screen chosen by ABManager opens.
            inviteButton.setOnClickListener(view -> {
                if (fragmentToolbarCallback != null) {
                    fragmentToolbarCallback.onClickedItem(R.id.action_share);
                } else {
                    deepLinkManager.setCurrentStage("NavigationInvite");
                    sendAnalyticsEventWithVersion("Invite", "Discover navigation invite tap");
                    Intent intent = new Intent(MainActivity.this, ABManager.getInviteScreen());
                    startActivity(intent);
                }
            });
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setShowHideAnimationEnabled(true);
        }

        if (getSupportFragmentManager() != null) {
            navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        }

        // Drawer position requested by the launching intent; with no extra it is 0, the browse
        // screen.
        int pos = getIntent().getIntExtra("nav_item_key", 0);

        // Init the navigation fragment with the drawer layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Requires a navigation_drawer fragment in the layout, since setup is called without a
        // null check.
        navigationDrawerFragment.setup(R.id.navigation_drawer, drawerLayout, toolbar);

        // When the fresh-install sign-in must show, no root fragment is loaded here;
        // handleReferringParams adds the sign-in instead.
        if (!mustShowRegistrationPage()) {
            toggleNav(pos);
            preferences.setBoolean("PROPERTY_SHOW_ONBOARDING", false);
        }
    }

    private void loadRootFragment(Fragment fragment) {
        loadRootFragment(fragment, null);
    }

    @Override
    public void onBackPressed() {
        // Back from the fresh-install sign-in goes to browse rather than leaving the activity.
        if (isShowingReferringSignIn) {
            isShowingReferringSignIn = false;
            loadDiscoverFragment(null);
            return;
        }

        // Signed-out users on drawer positions 0, 3 or higher are sent back to browse with the
        // drawer unlocked; positions 1 and 2 take the normal back handling.
        if (!provider.isUserAuthed() && navigationDrawerFragment != null
                && (navigationDrawerFragment.getItemPosition() < 1 || navigationDrawerFragment.getItemPosition() >= 3)) {
            loadDiscoverFragment(null);
            navigationDrawerFragment.unlock();
            navigationDrawerFragment.updateItemSelected(provider.isUserAuthed() ? 0 : 1);
        } else {
            handleBackPress();
        }
    }

    /**
     * Replaces the content with the given fragment after clearing the back stack
     *
     * @param fragment Fragment to be replaced if MainActivity is root
     * @param bundle Bundle containing extra data
     */
    private void loadRootFragment(Fragment fragment, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // Started before the transaction, so the toolbar animation runs alongside the fragment
            // replacement.
            handleSignInActionBar(fragment);
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            // Erasing backstack
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
            // Load content main fragment
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    /**
     * Closes the drawer, or requires a second back press within a short delay before leaving
     */
    private void handleBackPress() {
        // An open drawer is closed first; only with it closed do back presses count toward
        // leaving.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            // Example: a first press at 0 ms shows the toast and posts the reset for 2000 ms; a
            // second press at 1500 ms leaves, while one at 2500 ms finds the flag reset and starts
            // the cycle again.
            if (isAgainBackPressed) {
                super.onBackPressed();
            } else {
                isAgainBackPressed = true;
                Toast.makeText(getBaseContext(), getString(R.string.toast_back_button_click), Toast.LENGTH_SHORT).show();
                if (handlerBackPress == null) {
                    handlerBackPress = new Handler();
                }
                if (runnableBackPress == null) {
                    runnableBackPress = () -> isAgainBackPressed = false;
                }
                handlerBackPress.postDelayed(runnableBackPress, 2000L);
            }
        }
    }

    /**
     * Animates the appbar out for SignInFragment, and back in otherwise
     */
    public void handleSignInActionBar(Fragment f) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (f instanceof SignInFragment) {
                // Slides the toolbar up by its own height over 180 ms after a 300 ms delay, and
                // hides the action bar only when the slide ends.
                toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new LinearInterpolator()).setDuration(180).setStartDelay(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                actionBar.hide();
                            }
                        });
            } else if (!actionBar.isShowing()) {
                // Runs only when the bar is hidden; translationY 0 undoes the upward slide and
                // show() runs when the animation ends.
                toolbar.animate().translationY(0).setInterpolator(new LinearInterpolator()).setDuration(180).setStartDelay(50)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                actionBar.show();
                            }
                        });
            }
        }
    }

    /**
     * Load sign in fragment with an optional redirect destination
     */
    public void loadSignInFragment(String redirectTo) {
        Bundle bundle = new Bundle();
        // A null redirect leaves the bundle without redirectTo, so onSignInSuccess takes no
        // redirect action.
        if (redirectTo != null) {
            bundle.putString("redirectTo", redirectTo);
        }
        loadSignInFragment(bundle);
        navigationDrawerFragment.lock();
    }

    /**
     * Load the sign in fragment with bundle maybe null
     *
     * @param bundle Bundle containing extra data
     */
    public void loadSignInFragment(@Nullable Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        SignInFragment fragment = new SignInFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        if (fragmentManager != null) {
            handleSignInActionBar(fragment);
            // Added rather than replaced, and put on the back stack, so popping it, as
            // onSignInSuccess does for newitem, reveals the fragment underneath.
            fragmentManager.beginTransaction()
                    .add(R.id.container, fragment, SignInFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();
        }
        // The drawer stays locked while sign-in is shown; loadDiscoverFragment and the signed-out
        // back path unlock it.
        navigationDrawerFragment.lock();
    }

    /**
     * Load discover fragment with bundle maybe null
     *
     * @param bundle Bundle containing extra data
     */
    public void loadDiscoverFragment(Bundle bundle) {
        BrowseItemsFragment browseItemsFragment = new BrowseItemsFragment();
        loadRootFragment(browseItemsFragment, bundle);
        // The selected drawer item is 0 for signed-in users and 1 otherwise.
        navigationDrawerFragment.updateItemSelected(provider.isUserAuthed() ? 0 : 1);
        navigationDrawerFragment.unlock();
    }

    /**
     * Open the search screen
     */
    public void loadSearchFragment(Bundle bundle) {
        Intent i = new Intent(this, SearchActivity.class);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        // Resets the drawer selection because search opens as a separate activity rather than
        // replacing the container.
        navigationDrawerFragment.updateItemSelected(provider.isUserAuthed() ? 0 : 1);
        startActivity(i);
    }

    public void loadNewItemActivity() {
        // Dispatched before the sign-in check, so the event is sent for signed-out taps as well.
        DispatchedEvent.Builder eventBuilder = DispatchedEvent.withGoogleTracker("PostAdBegin")
                .addAttribute("cat", "PostFlow");
        courier.dispatchEvent(eventBuilder.build());
        if (!provider.isUserAuthed()) {
            // Closes the drawer with no follow-up, then shows sign-in with the newitem redirect.
            navigationDrawerFragment.closeDrawer(null);
            loadSignInFragment("newitem");
        } else {
            // The new item screen starts only after the drawer has finished closing.
            navigationDrawerFragment.closeDrawer(() -> NewItemActivity.startActivity(MainActivity.this));
        }
        navigationDrawerFragment.updateItemSelected(provider.isUserAuthed() ? 0 : 1);
    }

    /**
     * Load selling fragment with bundle maybe null
     *
     * @param bundle Bundle containing extra data
     */
    public void loadSellingFragment(boolean showSnackbar, Bundle bundle) {
        // A null bundle is replaced so the snackbar flag always has somewhere to go.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("show_snackbar_key", showSnackbar);
        // The same bundle goes to createFragment and is also set as arguments in loadRootFragment.
        UserProfileFragment profileFragment = UserProfileFragment.createFragment(provider.getUserId(), -1, bundle);
        loadRootFragment(profileFragment, bundle);
        // Marks drawer position 3, the same position toggleNav uses for the profile.
        navigationDrawerFragment.updateItemSelected(3);
    }

    public void loadMeFragment() {
        // -1 when the launching intent has no prof_nav_item_key extra.
        int navTo = getIntent().getIntExtra("prof_nav_item_key", -1);
        UserProfileFragment userProfileFragment = UserProfileFragment.createFragment(provider.getUserId(), navTo);
        loadRootFragment(userProfileFragment);
    }

    /**
     * Launch help page
     */
    private void launchHelpPage() {
        // Sends a help analytics event, then opens the help page in an external viewer.
        courier.dispatchEvent(DispatchedEvent.withGoogleTracker("Help").build());
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.marketplace.example/hc/en-us"));
        startActivity(i);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // The invite button shows only for drawer position 0.
        if (position == 0) {
            inviteButton.setVisibility(View.VISIBLE);
        } else {
            inviteButton.setVisibility(View.GONE);
        }
        toggleNav(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_my_profile, menu);
        // All four items start hidden; fragments show them later through setItemOptionVisible.
        setItemOptionVisible(R.id.user_activity, false);
        setItemOptionVisible(R.id.action_options, false);
        setItemOptionVisible(R.id.help_option, false);
        setItemOptionVisible(R.id.invite_option, false);
        return true;
    }

    public void setItemOptionVisible(int id, boolean visible) {
        // Before the menu exists this only requests a rebuild; the requested visibility is not
        // kept, so the hidden defaults from onCreateOptionsMenu apply.
        if (optionsMenu == null) {
            invalidateOptionsMenu();
        } else {
            MenuItem item = optionsMenu.findItem(id);
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled;
        // While a fragment callback is registered, every item except R.id.home is forwarded to it
        // and reported as handled.
        if ((fragmentToolbarCallback != null) && (id != R.id.home)) {
            fragmentToolbarCallback.onClickedItem(id);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Passes the item, an optional buyer id and the options flag as extras to the item detail
     * screen.
     */
    public void loadItemActivity(Item item, String buyerId, boolean isShowOptions) {
        Intent intent = new Intent(this, ItemDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("isShowOptions", isShowOptions);
        startActivity(intent);
    }

    /**
     * Open the profile of the given user.
     *
     * @param user The user for which you want to show this view
     */
    public void loadProfileActivity(User user) {
        // A null user is ignored and nothing starts.
        if (user != null) {
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("user_id", user.userId);
            startActivity(intent);
        }
    }

    private void loadMessageCenterFragment() {
        MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
        loadRootFragment(messageCenterFragment);
    }

    public void loadItemActivity(Item item) {
        loadItemActivity(item, null, false);
    }

    public void requestPopBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    private void sendAnalyticsEventWithVersion(String category, String action) {
        // The action becomes the event name, with the category and the app version string as
        // attributes.
        DispatchedEvent event = DispatchedEvent.withGoogleTracker(action)
                .addAttribute("cat", category)
                .addAttribute("lab", Utils.getVersionStr(this))
                .build();
        courier.dispatchEvent(event);
    }

    /**
     * Synchronize InAppMessages with kahuna
     */
    private void syncronizeInAppMessages() {
        IKahuna kahunaObject = Kahuna.getInstance();
        // Tracks a fixed event with the in-app messaging library each time onResume runs.
        EventBuilder trackEventBuilder = new EventBuilder("get InAppMessages");
        kahunaObject.track(trackEventBuilder.build());
    }

    private void toggleNav(int position) {
        // Maps drawer positions: 0 browse, 1 search, 2 messages, 3 profile, 4 new item, 5 help;
        // positions 2 to 4 need sign-in and redirect to it otherwise, and any other value does
        // nothing.
        switch (position) {
            case 0:
                loadDiscoverFragment(null);
                break;
            case 1:
                loadSearchFragment(null);
                break;
            case 2:
                if (provider.isUserAuthed()) {
                    loadMessageCenterFragment();
                } else {
                    loadSignInFragment("messages");
                }
                break;
            case 3:
                if (provider.isUserAuthed()) {
                    loadMeFragment();
                } else {
                    loadSignInFragment("profile");
                }
                break;
            case 4:
                if (provider.isUserAuthed()) {
                    GATracker.setCurrentScreen("PostAd_StageHomepage");
                    loadNewItemActivity();
                } else {
                    loadSignInFragment("newitem");
                }
                break;
            case 5:
                launchHelpPage();
                break;
        }
    }

    public void setCustomButtonActionText(boolean isVisible, String text) {
        // Does nothing when the layout has no invite button.
        if (inviteButton != null) {
            inviteButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            inviteButton.setText(text);
        }
    }

    public void setFragmentToolbarCallback(FragmentToolbarCallback fragmentToolbarCallback) {
        this.fragmentToolbarCallback = fragmentToolbarCallback;
    }

    @Override
    public void addViewToToolBar(View view) {
        appBarLayout.addView(view);
    }

    @Override
    public void removeViewFromToolBar(View view) {
        appBarLayout.removeView(view);
    }

    @Override
    public void onSignInSuccess(String source, String redirectTo) {
        if (redirectTo != null) {
            // Redirect keys match the strings passed to loadSignInFragment by toggleNav and
            // loadNewItemActivity; any other value, or null, leaves the sign-in screen in place.
            switch (redirectTo) {
                case "newitem":
                    // Pops the sign-in fragment before starting the new item flow; profile and
                    // messages need no pop because loadRootFragment clears the back stack itself.
                    getSupportFragmentManager().popBackStack();
                    loadNewItemActivity();
                    break;
                case "profile":
                    loadMeFragment();
                    break;
                case "messages":
                    loadMessageCenterFragment();
                    break;
            }
        }
    }

    @Override
    public void onSignInCanceled() {
        // Back handling runs only when an action bar exists; it then follows onBackPressed's
        // rules, so after a fresh-install sign-in it loads browse.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            onBackPressed();
        }
    }

    @Override
    public void onGoToDiscoverPressed() {
        loadDiscoverFragment(null);
    }
}
