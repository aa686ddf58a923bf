/*
 * Shows one user's profile inside a single fragment container and lets the viewer report that
 * user. onCreate injects dependencies and reads the target user id from the launching intent,
 * either a LightUser parcel or a plain id extra. It then adds a UserProfileFragment tagged with
 * its class name, and the report flow later finds the fragment by that tag to toggle its progress
 * indicator. Reporting runs from the options menu through an auth check to either a
 * ReportUserBottomSheet or the login screen, whose result reopens the sheet. The chosen option
 * title is mapped to an API reason and sent through UserRepository, and the subscription is kept
 * until onStop. Fragments also place views into this activity's toolbar areas through
 * AppBarLayoutInterface.
 */
package com.dallatec.close5.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.TaskStackBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.deeplink.DeepLinkRouter;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.ui.appbarInterface.AppBarLayoutInterface;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.modalbottomsheet.BaseReportModalBottomSheet;
import com.dallatec.close5.utils.SnackBarUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class UserProfileActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener,
        AppBarLayoutInterface, BaseReportModalBottomSheet.BottomSheetOptionClickCallback {

    /**
     * Analytics labels for the report-confirm event; each pairs with a _BTN constant holding the
     * matching option title, and gaTrackReportItem converts a title into its label.
     */
    private static final String SUSPICIOUS_ACTIVITY = "Suspicious";
    private static final String SPAM = "Spam";
    private static final String SUSPICIOUS_ACTIVITY_BTN = "Suspicious activity";
    private static final String SPAM_BTN = "Spam";
    private static final String UNRESPONSIVE = "Unpresponsive";
    private static final String UNRESPONSIVE_BTN = "Unresponsive";
    private static final String OFFENSIVE = "Offensive";
    private static final String PROHIBITED_ITEM = "ProhibitedItems";
    private static final String NO_SHOW = "NoShow";
    private static final String USER_ID_KEY = "user_id";
    private static final String OFFENSIVE_BTN = "Offensive";
    private static final String PROHIBITED_ITEM_BTN = "Prohibited item";
    private static final String NO_SHOW_BTN = "No-show";

    @Inject AuthProvider authProvider;

    private FrameLayout collapsingContainer;
    private ViewGroup mainAppbarLayout;
    @Inject UserRepository userRepository;
    /**
     * Holds the report request subscriptions; onStop clears it, which unsubscribes any request
     * still in flight so its callbacks no longer run against the fragment.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Id of the profile being shown, set by handleUserKey; it stays null when the intent has no
     * usable user, and handleIfUserIsEmpty turns that into an error dialog.
     */
    private String userToShow;
    /**
     * Maps each localized report option title to the reason string sent to the API;
     * initializeReportReasons fills it.
     */
    HashMap<String, String> titleReasonMap = new HashMap<>();
    @Inject DeepLinkManager deepLinkManager;
    @Inject EventCourier eventCourier;

    /**
     * The "uri_host" extra is also what navigateToProfileTab checks to choose the starting tab,
     * and DeepLinkRouter reads the same intent to decide how Up behaves.
     */
    public static void startActivity(Context context, String deepLinkHost, String deepLinkHostPath, String userId) {
        Intent intent = new Intent(context, UserProfileActivity.class)
                .putExtra("uri_host", deepLinkHost)
                .putExtra("uri_host_path", deepLinkHostPath)
                .putExtra(USER_ID_KEY, userId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so authProvider, userRepository and the couriers are set before any
        // menu, report or sign-in callback can use them.
        Close5Application.getApp().getDataComponents().inject(this);
        // The layout must be in place before initViews looks up the two toolbar containers.
        setBaseContentView(R.layout.activity_profile, true);
        initViews();
        // Must run before handleIfUserIsEmpty and navigateToProfileTab, both of which read
        // userToShow.
        handleUserKey();
        handleIfUserIsEmpty();
        initializeReportReasons();
        navigateToProfileTab(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and removed again in onPause, so back-stack changes are
        // observed only in the foreground.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // A deep-link launch makes Up rebuild a task rooted at MainActivity instead of
                // going back; the break then reaches the superclass handler rather than returning
                // true.
                if (DeepLinkRouter.isDeeplinkHostOrPathNotEmpty(getIntent())) {
                    buildStack();
                    break;
                }
                onBackPressed();
                return true;
            case R.id.action_report:
                // The sheet or the login screen opens first, and the tap is tracked whether or not
                // the user is signed in.
                showReportDialog();
                gaTrackReportUser();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeReportReasons() {
        // Keys are the localized titles; onUserClickModalOption looks up the title it receives, so
        // a title not listed here yields a null reason.
        titleReasonMap.put(getString(R.string.report_user_unresponsive), "unresponsive");
        titleReasonMap.put(getString(R.string.report_user_spam), "spam");
        titleReasonMap.put(getString(R.string.report_user_suspicious), "suspicious");
        titleReasonMap.put(getString(R.string.report_user_offensive), "offensive");
        titleReasonMap.put(getString(R.string.report_user_no_show), "no-show");
        titleReasonMap.put(getString(R.string.report_user_prohibited_item), "prohibited");
    }

    private void gaTrackReportUser() {
        DispatchedEvent.Builder builder = DispatchedEvent
                .withGoogleTracker("ReportUser")
                .addCategory("SellerProfile")
                .appendDimension(20, authProvider.getUserId());
        // Sent through courier, which the members injector fills from the same EventCourier
        // provider as eventCourier.
        courier.dispatchEvent(builder.build());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the MenuClick event fires whenever the options
        // menu is about to be shown.
        gaTrackReportMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();
    }

    private void gaTrackReportMenu() {
        DispatchedEvent.Builder builder = DispatchedEvent
                .withGoogleTracker("MenuClick")
                .addCategory("SellerProfile")
                .appendDimension(20, authProvider.getUserId());
        courier.dispatchEvent(builder.build());
    }

    private void buildStack() {
        // Starts MainActivity as a fresh back stack, so Up from a deep-linked profile lands on the
        // main screen.
        TaskStackBuilder.create(this)
                .addNextIntent(new Intent(this, MainActivity.class))
                .startActivities();
    }

    private void showReportDialog() {
        // Signed-out users go to login tagged "reportuser"; after a successful login
        // onSignInReturned sees that tag and calls back here to open the sheet.
        if (authProvider.isUserAuthed()) {
            ReportUserBottomSheet reportUserBottomSheet = ReportUserBottomSheet.newInstance();
            reportUserBottomSheet.show(getSupportFragmentManager(), ReportUserBottomSheet.TAG);
        } else {
          loadSignInFragment("reportuser");
        }
    }

    public void loadSignInFragment(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("from", action);
        // The result arrives in onActivityResult, which handles it only under
        // LoginSignUpActivity.LOGIN_REQUEST_CODE.
        LoginSignUpActivity.startActivityForResult(this, bundle);
    }

    public void loadEmailVerification() {
        EmailVerificationActivity.startActivity(this);
    }

    private void reportUserAction(final String reportReason) {
        // Found by the tag used when the fragment was added; if no such fragment exists, nothing
        // is sent and no message is shown.
        final UserProfileFragment profileFragment = (UserProfileFragment) getSupportFragmentManager()
                .findFragmentByTag(UserProfileFragment.class.getName());
        if (profileFragment != null) {
            profileFragment.showProgressIndicator(true);
            // Sends a "flag" action carrying the reporter's id and the API reason for the shown
            // user; the subscription goes into the composite so onStop can cancel it.
            subscriptions.add(userRepository.reportUser(userToShow, new ActionRequest("flag", authProvider.getUserId(), reportReason))
                    .subscribe(new Action1<JsonNode>() {
                        @Override public void call(JsonNode jsonNode) {
                            profileFragment.showProgressIndicator(false);
                            SnackBarUtils.snackbarWithText(R.string.user_reported, findViewById(android.R.id.content));
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            profileFragment.showProgressIndicator(false);
                            // Retry re-runs the whole action with the same reason, including the
                            // fragment lookup and a new subscription.
                            SnackBarUtils.snackbarWithRetry(R.string.report_item_fail, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    reportUserAction(reportReason);
                                }
                            }, findViewById(android.R.id.content));
                        }
                    }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LoginSignUpActivity.LOGIN_REQUEST_CODE:
                onSignInReturned(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void onSignInReturned(final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            // After login the deep-link manager gets the new identity, the back stack is popped,
            // and the profile fragment is replaced with position 0 so it loads again for the
            // signed-in viewer.
            deepLinkManager.setUserIdentity(authProvider.getUserId());
            getSupportFragmentManager().popBackStack();
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container, UserProfileFragment.createFragment(userToShow, 0)
                    , UserProfileFragment.class.getName()).commit();
            // The "from" extra returned by login decides whether to resume the report flow; only
            // "reportuser" reopens the sheet.
            String source = data.getExtras().getString("from");
            if (source!=null && source.equals("reportuser")) {
                showReportDialog();
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        if(getSupportActionBar() != null && getSupportFragmentManager() != null) {
            // Shows a hidden action bar again once every pushed fragment has been popped.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !getSupportActionBar().isShowing()) {
                getSupportActionBar().show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // clear cancels pending report requests but leaves the composite usable, so later reports
        // can still be added to it.
        subscriptions.clear();
    }

    @Override
    public void addViewToToolBarCollapsing(View view) {
        // Both containers come from initViews in onCreate, so these AppBarLayoutInterface calls
        // rely on onCreate having run.
        collapsingContainer.addView(view);
    }

    @Override
    public void removeViewFromToolBarCollapsing(View view) {
        collapsingContainer.removeView(view);
    }

    @Override
    public void addViewToToolbar(View view) {
        mainAppbarLayout.addView(view);
    }

    @Override
    public void removeViewFromToolbar(View view) {
        mainAppbarLayout.removeView(view);
    }

    /**
     * To implement method from AppBarLayoutInterface we need to override this
     * we do not require any behaviour in activity for this method
     */
    @Override
    public void setEmailVerificationBarVisibility(int visibility) {
    }

    private void initViews() {
        collapsingContainer = (FrameLayout) findViewById(R.id.collapsing_container);
        mainAppbarLayout = (ViewGroup) findViewById(R.id.mainAppbarLayoutContainer);
    }

    private void handleUserKey() {
        // A LightUser parcel wins over a plain id extra; a missing bundle, or neither extra, calls
        // finish and leaves userToShow null for the steps after it in onCreate.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else if (bundle.containsKey("light_user") && bundle.get("light_user") != null) {
            userToShow = User.fromLightUser((LightUser) bundle.getParcelable("light_user"))
                    .userId;
        } else if (bundle.containsKey(USER_ID_KEY) && bundle.get(USER_ID_KEY) != null) {
            userToShow = bundle.getString(USER_ID_KEY);
        } else {
            finish();
        }
    }

    public void handleIfUserIsEmpty() {
        // The dialog's button finishes the activity.
        if (userToShow == null) {
            Utils.buildAlertDialog(this, R.string.error_string, R.string.error_user_fetching,
                    new Utils.AlertOnClick() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }).show();
        }
    }

    @Override public void onUserClickModalOption(String s) {
        // s is the tapped option title: analytics get the title, and the report gets the mapped
        // reason.
        String reason = titleReasonMap.get(s);
        gaTrackReportItem(s);
        reportUserAction(reason);
    }

    private void navigateToProfileTab(Bundle savedInstanceState) {
        // A deep-link host starts the profile at position 2; otherwise -1 is passed.
        int navPos =
                getIntent().getStringExtra("uri_host") != null ? 2 : -1;
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it here would discard its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, UserProfileFragment.createFragment(userToShow, navPos)
                    , UserProfileFragment.class.getName()).commit();
        }
    }

    /**
     * Tracks the report sheet being dismissed without a choice.
     */
    @Override public void onUserCloseModalOption() {
        DispatchedEvent.Builder builder = DispatchedEvent
                .withGoogleTracker("MenuCancel")
                .addCategory("SellerProfile")
                .appendDimension(20, authProvider.getUserId());
        eventCourier.dispatchEvent(builder.build());
    }

    private void gaTrackReportItem(String reportReason) {
        String label = "";
        String action = "ReportUserConfirm";
        // Maps the English option title to its analytics label, for example "No-show" becomes
        // "NoShow"; a title not listed leaves the label as an empty string.
        switch (reportReason) {
            case UNRESPONSIVE_BTN:
                label = UNRESPONSIVE;
                break;
            case NO_SHOW_BTN:
                label = NO_SHOW;
                break;
            case OFFENSIVE_BTN:
                label = OFFENSIVE;
                break;
            case PROHIBITED_ITEM_BTN:
                label = PROHIBITED_ITEM;
                break;
            case SUSPICIOUS_ACTIVITY_BTN:
                label = SUSPICIOUS_ACTIVITY;
                break;
            case SPAM_BTN:
                label = SPAM;
                break;
        }

        DispatchedEvent.Builder builder = DispatchedEvent
                .withGoogleTracker(action)
                .addCategory("SellerProfile")
                .appendDimension(20, authProvider.getUserId());
        if(label != null) {
            builder.addLabel(label);
        }
        eventCourier.dispatchEvent(builder.build());
    }
}
