/*
 * Settings screen for a signed-in user. It reads the user passed in the launch intent. Each
 * settings row gets a click handler that logs an analytics event and then opens a drill-down
 * screen, the user search screen, a browser page or the feedback message center. Sign-out waits
 * behind a confirmation dialog, deletes the session on a background thread, and on success returns
 * RESULT_SETTINGS_LOGOUT to the caller before closing. Callers should open it through
 * startActivityForResult(Activity, User), so the "user" extra is present and the result can be
 * matched by REQUEST_SETTINGS_ACTIVITY.
 */
package com.dallatec.close5.ui.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.activity.DrillDownSettingActivity;
import com.dallatec.close5.activity.SearchUsersActivity;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.model.User;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.login.LogoutLogic;
import com.dallatec.close5.utils.RxHelpers;
import com.dallatec.close5.utils.SnackBarUtils;
import com.dallatec.close5.view.DialogFactory;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class SettingsActivity extends BaseActivity {

    /**
     * Set as the activity result only after deleteSession reports ok; a caller that started this
     * screen with REQUEST_SETTINGS_ACTIVITY can test for it in onActivityResult.
     */
    public static final int RESULT_SETTINGS_LOGOUT = 89;
    public static final int REQUEST_SETTINGS_ACTIVITY = 88;

    /**
     * Parcelable read from the "user" extra in onCreate and passed on to the verifications and
     * user search screens.
     */
    private User user;
    /**
     * Holds the session-delete subscription that the logout dialog starts.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    @Inject ScreenViewDispatch screenViewDispatch;
    @Inject DeepLinkManager deepLinkManager;
    @Inject AuthProvider authProvider;
    @Inject DbHelper dbHelper;
    @Inject SessionRepository sessionRepository;
    /**
     * Built directly in onCreate rather than injected, and run only after a successful session
     * delete.
     */
    LogoutLogic logoutLogic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_settings, true);
        // Injection has to happen before setActionButtons and the screen view dispatch below,
        // because both use injected fields.
        Close5Application.getApp().getDataComponents().inject(this);

        logoutLogic = new LogoutLogic();

        // Without the "user" extra the activity asks to finish, so it relies on the caller
        // supplying one, as the static startActivityForResult does.
        if (getIntent().hasExtra("user")) {
            user = getIntent().getExtras().getParcelable("user");
        } else {
            finish();
        }

        setActionButtons();
        screenViewDispatch.dispatchScreenView(DispatchedScreen.withName("Settings").build());
    }


    /**
     * Every row first sends a GA event under the "Settings" category and then navigates; the
     * courier it passes is filled by injection.
     */
    private void setActionButtons() {
        TextView verificationButton = (TextView) findViewById(R.id.button_verifications);
        verificationButton.setOnClickListener(view -> {
            GATracker.dispatchEvent(courier, "Verifications", "Settings");
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", user);
            // Launch key 1, with the user bundle merged into the drill-down intent's extras.
            loadDrillDownActivity(1, bundle, null);
        });

        TextView notificationsButton = (TextView) findViewById(R.id.button_notifications);
        notificationsButton.setOnClickListener(view -> {
            GATracker.dispatchEvent(courier, "Notifications", "Settings");
            // Launch key 3 with no extra bundle, so the intent carries only the launch key.
            loadDrillDownActivity(3, null, null);
        });

        TextView legalAndPrivacyButton = (TextView) findViewById(R.id.button_legal_and_privacy);
        legalAndPrivacyButton.setOnClickListener(view -> {
            GATracker.dispatchEvent(courier, "LegalPrivacyPolicy", "Settings");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.marketplace.example/legal"));
            startActivity(browserIntent);
        });

        TextView findFriends = (TextView) findViewById(R.id.txt_find_friends);
        findFriends.setOnClickListener(view -> {
            GATracker.dispatchEvent(courier, "SearchUsers", "Settings");

            Intent intent = new Intent(this, SearchUsersActivity.class);
            intent.putExtra("user", user);
            startActivity(intent);
        });

        TextView provideFeedback = (TextView) findViewById(R.id.provide_feedback);
        provideFeedback.setOnClickListener(view -> {
            GATracker.dispatchEvent(courier, "Feedback", "Settings");
            Apptentive.showMessageCenter(this);
        });

        TextView signOutButton = (TextView) findViewById(R.id.button_sign_out);
        signOutButton.setOnClickListener(view -> {
            GATracker.dispatchEvent(courier, "SignOutBegin", "Settings");
            // Sign-out does not start here; it waits for the user's choice in the dialog.
            showLogoutDialog();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the item is still handed to super and its return value
        // is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on each resume rather than once in onCreate.
        setTitle(getString(R.string.action_settings));
    }


    private void showLogoutDialog() {
        // The dialog is not cancelable, so it closes only through the sign-out or cancel button,
        // and each of those logs its own event.
        DialogFactory.getInstance(this)
                .createSimpleDialog(R.string.sign_out_dialog_title, R.string.sign_out_dialog_message)
                .setButton(1, OnLogoutClicked(), R.string.sign_out_dialog_positive_button)
                .setButton(2, OnCancelClicked(), R.string.dialog_negative_button)
                .isCancelable(false).show();
    }

    @NonNull
    private DialogInterface.OnClickListener OnLogoutClicked() {
        return (dialogInterface, which) -> {
            GATracker.dispatchEvent(courier, "SignOutAttempt", "Settings");

            // deleteSession runs on an IO thread and its result is delivered on the main thread,
            // which the setResult, finish and view calls below need.
            subscription.add(sessionRepository.deleteSession()
                    .compose(RxHelpers.IOAndMainThreadSchedulers())
                    .subscribe(success -> {
                        if (success.ok) {
                            // setResult must come before finish so the caller receives the logout
                            // code.
                            setResult(RESULT_SETTINGS_LOGOUT);
                            finish();
                            GATracker.dispatchEvent(courier, "SignOutSuccess", "Settings");
                            logoutLogic.logout();
                        } else {
                            // On a not-ok reply the dialog is closed and a snackbar is shown
                            // anchored to the verifications row. The failure is logged and
                            // reported as a handled exception, and the activity stays open.
                            dialogInterface.dismiss();
                            SnackBarUtils.snackbarWithText(R.string.accept, findViewById(R.id.button_verifications));
                            Log.e("logout", "logout failed, ok - " + " false");
                            Crittercism.logHandledException(new Throwable("logout failed"));
                        }
                    }, throwable -> {
                        // On an error the failure is tracked as SignOutFail, logged and reported
                        // as a handled exception, and the activity stays open.
                        GATracker.dispatchEvent(courier, "SignOutFail", "Settings");
                        Log.e("logout failed", throwable.toString());
                        Crittercism.logHandledException(throwable);
                    }));
        };
    }

    @NonNull
    private DialogInterface.OnClickListener OnCancelClicked() {
        return (dialogInterface, which) -> {
            GATracker.dispatchEvent(courier, "SignOutCancel", "Settings");
        };
    }

    /**
     * position becomes the "fragment_launch_key" extra; bundle, when not null, is merged into the
     * intent's extras.
     */
    private void loadDrillDownActivity(int position, Bundle bundle, Integer requestCode) {
        Intent intent = new Intent(this, DrillDownSettingActivity.class);
        intent.putExtra("fragment_launch_key", position);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // A null requestCode starts the screen without expecting a result; both callers in this
        // class pass null.
        if (requestCode == null) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Wraps the user in a bundle under "user", the key onCreate checks, and starts this screen
     * with REQUEST_SETTINGS_ACTIVITY so the caller can match the result.
     */
    public static void startActivityForResult(Activity context, User user) {
        Intent intent = new Intent(context, SettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, REQUEST_SETTINGS_ACTIVITY);
    }
}
