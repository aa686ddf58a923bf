/*
 * Shows a splash image, records the launch and decides where to send the user once the Branch
 * session reports its referring parameters. onCreate injects dependencies, stores a device id,
 * logs launch analytics and reads the onboarding flag. onStart opens the deep-link, Apptentive and
 * Kahuna sessions, and onStop closes them and clears pending Rx work. The Branch listener relies
 * on showOnboarding, which onCreate sets before onStart registers the listener. New users go to
 * MainActivity with campaign data; others go to an item, user or invite stack, or through startApp
 * to RipActivity, which refreshes data first when the user is signed in.
 */
package com.dallatec.close5.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.apptentive.android.sdk.Apptentive;
import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.network.NetworkSyncHelper;
import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.notification.ClearNotificationsIntentService;
import com.dallatec.close5.notification.component.SyntheticStack;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.discoverynew.RipActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.kahuna.sdk.EmptyCredentialsException;
import com.kahuna.sdk.IKahunaUserCredentials;
import com.kahuna.sdk.Kahuna;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashScreenActivity extends FragmentActivity {

    @Inject
    SessionsService sessionsService;
    @Inject
    EventService eventService;
    @Inject
    DeepLinkManager manager;
    @Inject
    AdjustManager adjustManager;
    @Inject
    AuthProvider authProvider;
    @Inject
    PreferenceManager preferenceManager;
    @Inject
    UserRepository userRepository;
    @Inject
    ConversationService conversationService;
    @Inject
    EventCourier eventCourier;
    @Inject
    SessionRepository sessionRepository;
    @Inject
    ScreenViewDispatch screenViewDispatch;

    /**
     * Campaign fields start empty and are overwritten from the "campaign" object in the referring
     * params, then passed to Adjust tracking and MainActivity. Because getString throws on a
     * missing key, a partial object fills only the keys before the gap: if "utm_content" is
     * absent, gclid, source and campaign are set while content and term stay "".
     */
    String gclid = "";
    String source = "";
    String campaign = "";
    String content = "";
    String term = "";
    /**
     * Read in onCreate from "PROPERTY_SHOW_ONBOARDING" with a default of true, so a preference
     * that was never written sends the launch down the new-user branch.
     */
    private boolean showOnboarding;
    /**
     * Holds the background refresh started by startApp so that onStop can drop it.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    // Routes the launch according to the Branch referring parameters
    private Branch.BranchReferralInitListener branchListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (error == null) {
                manager.setFirstReferringParams(Branch.getInstance().getFirstReferringParams());
                // optString returns "" for an absent key, so the equalsIgnoreCase checks below
                // never see null.
                String action = referringParams.optString("action");
                String referrerAction = referringParams.optString("referrerAction");
                String referrerId = referringParams.optString("referrerId");
                // With no referrerId, the "userId" value is used as the referrer handed to
                // MainActivity.
                if (referrerId == null || TextUtils.isEmpty(referrerId)) {
                    referrerId = referringParams.optString("userId");
                }
                // A missing "campaign" object or key throws JSONException, which ends the
                // remaining assignments; the exception is only printed and routing carries on.
                try {
                    JSONObject campaignObj = referringParams.getJSONObject("campaign");
                    gclid = campaignObj.getString("gclid");
                    source = campaignObj.getString("utm_source");
                    campaign = campaignObj.getString("utm_campaign");
                    content = campaignObj.getString("utm_content");
                    term = campaignObj.getString("utm_term");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // New users get the "FromSiteNewUser" preference, new-user launch events in GA and
                // Adjust, MainActivity with referrer and campaign data, and a FirstLaunch screen
                // view before the splash closes.
                if (showOnboarding) {
                    preferenceManager.setBoolean("FromSiteNewUser", true);
                    GATracker.dispatchEvent(eventCourier, "FromSiteNewUser", "Launch");
                    AdjustManager.trackAdjustEvent("ehn9ap", gclid, source, campaign, content, term);
                    MainActivity.startAppWithReferringParams(SplashScreenActivity.this, referrerId, gclid, source, campaign, content, term);
                    gaTrackFirstLaunchView();
                    finish();
                } else {
                    // Existing users are routed by precedence: item share (from action or
                    // referrerAction), then user share, then the invite route with or without a
                    // leading slash, otherwise the normal start. For example, action "Item Share"
                    // matches case-insensitively and opens the item stack even when route is
                    // "/invite".
                    GATracker.dispatchEvent(eventCourier, "FromSiteExistingUser", "Launch");
                    AdjustManager.trackAdjustEvent("wbgpms", gclid, source, campaign, content, term);
                    String itemId = referringParams.optString("itemId");
                    String userId = referringParams.optString("userId");
                    String route = referringParams.optString("route");
                    if (action.equalsIgnoreCase("item share") || referrerAction.equalsIgnoreCase("item share")) {
                        SyntheticStack.withContext(getApplicationContext())
                                .withItem(itemId)
                                .launchActivities();
                    } else if (action.equalsIgnoreCase("user share") || referrerAction.equalsIgnoreCase("user share")) {
                        SyntheticStack.withContext(getApplicationContext())
                                .withUserId(userId)
                                .launchActivities();
                    } else if (route.equalsIgnoreCase("/invite") || route.equalsIgnoreCase("invite")) {
                        SyntheticStack.withContext(getApplicationContext())
                                .buildInviteStack()
                                .launchActivities();
                    } else {
                        if (!showOnboarding) {
                            startApp();
                        }
                    }
                }
            } else {
                // A Branch error skips all referral routing and campaign tracking.
                startApp();
            }
        }
    };

    /**
     * Opens MainActivity from the given activity with a plain intent and leaves that activity
     * running.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Must come before the preferenceManager and eventService calls below, since those fields
        // stay null until injection.
        Close5Application.getApp().getDataComponents().inject(SplashScreenActivity.this);
        ClearNotificationsIntentService.clearNotifications(this);

        // ANDROID_ID is read only when no id has been stored, so later launches reuse the saved
        // value.
        String device = preferenceManager.getString("pref_device_id", "");
        if (device.isEmpty()) {
            device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            preferenceManager.setString("pref_device_id", device);
        }
        eventService.logEvent("Launch");

        showOnboarding = preferenceManager.getBoolean("PROPERTY_SHOW_ONBOARDING", true);
        ImageView background = (ImageView) findViewById(R.id.splash_background);
        background.setVisibility(View.VISIBLE);

        DispatchedEvent launchEvent = DispatchedEvent.withGoogleTracker("AppLaunch")
                .addCategory("Launch").build();
        eventCourier.dispatchEvent(launchEvent);

        Apptentive.engage(this, "AppLaunch");
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        adjustManager.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Branch session is opened on each start and closed in onStop; branchListener receives
        // the referring parameters.
        manager.initSession(this, branchListener);
        Apptentive.onStart(this);
        Kahuna.getInstance().start();

        setKahunaUser();
    }

    /**
     * Logs the signed-in user into Kahuna with the same id under both "username" and "user_id". A
     * null or empty id skips the login, and an EmptyCredentialsException is ignored.
     */
    private void setKahunaUser() {
        String userId = authProvider.getUserId();
        if (userId != null && !TextUtils.isEmpty(userId)) {
            IKahunaUserCredentials userCredentials = Kahuna.getInstance().createUserCredentials();
            userCredentials.add("username", userId);
            userCredentials.add("user_id", userId);
            try {
                Kahuna.getInstance().login(userCredentials);
            } catch (EmptyCredentialsException e) {
                // Do nothing
            }
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return the newest launch intent.
        this.setIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        manager.closeSession();
        Kahuna.getInstance().stop();
        Apptentive.onStop(this);
        // clear unsubscribes any pending refresh but, unlike unsubscribe, leaves the
        // CompositeSubscription usable for a later startApp.
        compositeSubscription.clear();
    }

    /**
     * Sends a FirstLaunch screen view with the first-launch metric incremented; only the new-user
     * branch calls it.
     */
    private void gaTrackFirstLaunchView() {
        final DispatchedScreen screen = DispatchedScreen.withName("FirstLaunch")
                .appendMetric(Analytics.M_FIRST_LAUNCH, Analytics.V_INCREMENT).build();
        screenViewDispatch.dispatchScreenView(screen);
    }

    /**
     * Signed-in users get a blocking refresh on an io thread. Whether it succeeds or throws,
     * navigation is posted to the main looper, because startActivity and finish run on the UI
     * thread. Failures are also reported to Crittercism. Signed-out users go straight to
     * RipActivity.
     */
    public void startApp() {
        if (authProvider.isUserAuthed()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Observable.just("") only serves to run the lambda once on the io scheduler; the
            // emitted value is unused.
            compositeSubscription.add(Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            s -> {
                                NetworkSyncHelper.getInstance().synchronizedRefreshCall();
                                handler.post(this::startMainActivity);
                            },
                            throwable -> {
                                Crittercism.logHandledException(throwable);
                                handler.post(this::startMainActivity);
                            }
                    )
            );
        } else {
            startMainActivity();
        }
    }

    /**
     * Finishing takes the splash off the back stack, so Back from RipActivity does not return
     * here.
     */
    final void startMainActivity() {
        startActivity(new Intent(this, RipActivity.class));
        finish();
    }
}
