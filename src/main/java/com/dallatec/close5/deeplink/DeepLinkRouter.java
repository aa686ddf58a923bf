/*
 * Routes an incoming launch to a destination screen, then closes itself. For a signed-in user,
 * onCreate first runs a blocking credential refresh on an io thread. It then posts the routing
 * back to the main thread, whether the refresh succeeds or fails; other users are routed at once.
 * Routing reads the target from the intent's data URI (host plus last path segment), or failing
 * that from two string extras, and falls back to the splash screen when neither is present.
 * launchViewFromDeepLink maps the host to a screen and finishes the activity after the switch.
 */
package com.dallatec.close5.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.activity.FollowersActivity;
import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.SplashScreenActivity;
import com.dallatec.close5.network.NetworkSyncHelper;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Main routing doorway. Handles deep linking and non-deep linking logic and sends users to correct
 * destinations.
 */

public class DeepLinkRouter extends BaseActivity {

    /**
     * Host values matched in launchViewFromDeepLink; DISCOVER and OPEN both lead to the splash
     * screen.
     */
    private static final String DISCOVER = "discover";
    private static final String ITEMS = "items";

    private static final String INVITE = "invite";

    private static final String REVIEW = "review";

    private static final String OPEN = "open";

    public static final String SELLING = "selling";
    public static final String BUYING = "buying";
    public static final String FAVOR = "favor";
    public static final String CAMERA = "camera";
    public static final String VERIFY = "verify";
    public static final String PROFILE = "profile";
    public static final String SEARCH = "search";

    public static final String CATEGORIES = "categories";

    public static final String SIGN_UP = "signup";
    public static final String SIGN_IN = "signin";
    public static final String USERS = "users";
    public static final String FB_FRIENDS = "fbfriends";
    public static final String BUILD_FB_FOLLOWERS_BACKSTACK = "build_fb_followers_backstack";
    public static final String DEEP_LINK_SEARCH = "deep_link_search";

    /**
     * Intent extra keys that carry host and path when the router is started without a data URI;
     * read by isDeeplinkHost, deepLinkLogic and isDeeplinkHostOrPathNotEmpty.
     */
    public static final String DEEPLINK_HOST_PATH = "uri_host_path";
    public static final String DEEPLINK_HOST = "uri_host";

    /**
     * Set by the component injection in onCreate and used by several routes, so it must be filled
     * before deepLinkLogic runs.
     */
    @Inject
    AuthProvider authProvider;

    @Inject
    SessionRepository sessionRepository;

    /**
     * Holds the refresh subscription so onDestroy can unsubscribe it; clear() leaves the container
     * usable.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before the authProvider check below, which reads the injected
        // field.
        Close5Application.getApp().getDataComponents().inject(this);

        // Important to check  & refresh the auth credential only when it is AUTHED
        // otherwise it is not needed.
        if(authProvider.isUserAuthed()) {
            // When deeplinking with an authorized user the credential is refreshed first,
            // then the user is routed on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            // The emitted empty string is only a trigger and its value is ignored; the work runs
            // on an io-scheduler thread, so the blocking refresh stays off the main thread.
            compositeSubscription.add(Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(str -> {
                                // Blocks this worker thread until the refresh returns; routing is
                                // posted only after that.
                                NetworkSyncHelper.getInstance().synchronizedRefreshCall();
                                // Activity navigation is done on the main thread, hence the post
                                // through a main-looper handler.
                                handler.post(() -> deepLinkLogic());
                            },
                            // catching error in refresh call
                            error -> {
                                // Reports the failure to Crittercism as a handled exception;
                                // navigation still proceeds.
                                Crittercism.logHandledException(error);
                                // If unable to get refresh token - call route normally
                                handler.post(() -> deepLinkLogic());
                            }));
        } else{
            // Signed-out users are routed immediately on the calling thread, with no subscription.
            deepLinkLogic();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the refresh pipeline when the activity is destroyed.
        compositeSubscription.clear();
    }

    /**
     * Points to proper logic for app handling (deeplink or non-deeplink)
     */
    final void deepLinkLogic() {

        if(isDeeplink()) {
            launchViewFromDeepLink(getIntent().getData().getHost(), getIntent().getData().getLastPathSegment());
        } else if(isDeeplinkHost()) {
            launchViewFromDeepLink(getIntent().getStringExtra(DEEPLINK_HOST), getIntent().getStringExtra(DEEPLINK_HOST_PATH));
        } else {
            // No usable URI and no host extra: a plain launch goes to the splash screen and the
            // router closes.
            SplashScreenActivity.startActivity(this);
            finish();
        }
    }

    /**
     * True only for a data URI with a scheme and a non-empty host; the path may be absent, which
     * leaves hostPath null.
     */
    private boolean isDeeplink() {
        return getIntent().getData() != null && getIntent().getData().getScheme()!= null && getIntent().getData().getHost() != null && !getIntent().getData().getHost().isEmpty();
    }

    private boolean isDeeplinkHost() {
        // An empty host extra counts as absent, so the launch falls through to the splash screen.
        String host = getIntent().getStringExtra(DEEPLINK_HOST);
        return host != null && !host.isEmpty();
    }

    /**
     * True if either extra is present, even as an empty string; only when both are null is the
     * result false.
     */
    public static boolean isDeeplinkHostOrPathNotEmpty(Intent intent) {
        return !(intent.getStringExtra(DEEPLINK_HOST) == null && intent.getStringExtra(DEEPLINK_HOST_PATH) == null);
    }

    /**
     * Used only for deep linking
     *
     * @param host host indicating which view to access
     * @param hostPath Optional view identifier. This is usually a viewpage/category or item id
     */
    @SuppressWarnings("OverlyLongMethod")
    private void launchViewFromDeepLink(String host, String hostPath) {

            // host must be non-null here; both callers check that it is non-null and non-empty.
            // Hosts matching no case reach default and open the splash screen.
            switch (host) {
                case OPEN:
                    SplashScreenActivity.startActivity(this);
                    break;
                case BUYING:
                    // Opens the main screen for this host with no path.
                    launchFragmentFromMainActivity(host, null);
                    break;
                case SELLING:
                    launchFragmentFromMainActivity(host, null);
                    break;
                case FAVOR:
                    launchFragmentFromMainActivity(host, null);
                    break;
                case CAMERA:
                    // Signed-in users still to verify are sent to email verification with host
                    // and hostPath, so the camera target is passed along.
                    if(authProvider.isUserAuthed() && authProvider.shouldBlockActionsTillVerified()) {
                        EmailVerificationActivity.startActivity(this, host, hostPath);
                    } else {
                        // Users who are signed out or already verified go straight to the camera
                        // target; hostPath is passed on and may be null.
                        launchFragmentFromMainActivity(host, hostPath);
                    }
                    break;
                case DISCOVER:
                    SplashScreenActivity.startActivity(this);
                    break;
                case ITEMS:
                    // hostPath is the item id; a null or empty id starts nothing.
                    launchItemDetailActivity(hostPath);
                    break;
                case PROFILE:
                    launchFragmentFromMainActivity(host, null);
                    break;
                case SIGN_IN:
                    launchFragmentFromMainActivity(host, null);
                    break;
                case SIGN_UP:
                    launchFragmentFromMainActivity(host, null);
                    break;
                case SEARCH:
                    // Search and categories pass hostPath on to the main screen, null when the
                    // link has no path.
                    launchFragmentFromMainActivity(host, hostPath);
                    break;
                case CATEGORIES:
                    launchFragmentFromMainActivity(host, hostPath);
                    break;
                case VERIFY:
                    // Verification requires a signed-in user; anyone else is sent to the splash
                    // screen.
                    if(authProvider.isUserAuthed())
                        EmailVerificationActivity.startActivity(this, host, hostPath);
                    else
                        SplashScreenActivity.startActivity(this);
                    break;
                case USERS:
                    // hostPath is passed in both of the last two argument positions.
                    UserProfileActivity.startActivity(this, host, hostPath, hostPath);
                    break;
                case REVIEW:
                    // launch Google Play to find close5 and review close5
                    // The store listing URL is opened directly by any app that can view it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dallatec.close5"));
                    this.startActivity(intent);
                    break;
                case INVITE:
                    InviteActivity.startActivity(this, host);
                    break;
                case FB_FRIENDS:
                    // Opens the follower list for the signed-in user's id, with the fixed values
                    // true and "following", and host as the last argument.
                    FollowersActivity.startActivity(this, authProvider.getUserId(), true, "following", host);
                    break;
                default:
                    SplashScreenActivity.startActivity(this);
                    break;
            }

            // Runs after every case, so the router closes once a destination has been started, or
            // when none was.
            finish();
    }

    /**
     * Opens the item detail screen for the given item id, if there is one.
     */
    private void launchItemDetailActivity(String itemId) {
        // A null or empty id starts nothing; the caller still finishes, so the link just closes
        // the router.
        if (itemId != null && !itemId.isEmpty())
            ItemDetailActivity.startActivity(this, itemId, itemId);
    }

    private void launchFragmentFromMainActivity(String host, String hostPath) {
        // Both branches give MainActivity the same value, since the first passes null explicitly;
        // callers may pass null or a path.
        if(hostPath == null) {
            MainActivity.startActivity(this, host, null);
        } else {
            MainActivity.startActivity(this, host, hostPath);
        }
    }

}
