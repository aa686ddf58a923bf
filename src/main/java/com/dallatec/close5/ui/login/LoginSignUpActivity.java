/*
 * Runs the login and sign-up flow as one activity that swaps fragments in a single container. On a
 * fresh start it adds LoginSignUpFragment and hands it the launch extras. As the SignInListener
 * for its fragments, it replaces that root screen with the email sign-in or create-account
 * fragment and puts each on the back stack under a known name. Success starts device registration
 * and returns RESULT_OK, while cancelling returns RESULT_CANCELED. Either way, the redirectTo,
 * from and uri_host extras are copied back to the caller. Back presses first pop pushed screens,
 * logging which one was left, and close the activity only once the stack is empty.
 */
package com.dallatec.close5.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.notification.RegistrationIntentService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.RegisterIntentService;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.login.signinwithemail.SignInEmailFragment;
import com.dallatec.close5.ui.login.signupwithemail.CreateAccountFragment;

import javax.inject.Inject;

public class LoginSignUpActivity extends BaseActivity implements SignInListener {

    /**
     * Request code the calling activity receives in onActivityResult when this screen finishes.
     */
    public static final int LOGIN_REQUEST_CODE = 500;
    @Inject
    EventCourier eventCourier;
    @Inject
    AuthProvider authProvider;

    /**
     * Copies the bundle into the intent extras, so its keys reach the root fragment and, for
     * redirectTo, from and uri_host, come back in the result.
     */
    public static void startActivityForResult(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, LoginSignUpActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills eventCourier and authProvider before any fragment or listener callback can use
        // them.
        Close5Application.getApp().getDataComponents().inject(this);
        setContentView(R.layout.activity_sign_in_and_sign_up);
        // After a recreation the fragment manager restores the existing fragment, and adding
        // another here would stack a second copy in the container.
        if (savedInstanceState == null) {
            LoginSignUpFragment signInFragment = new LoginSignUpFragment();
            if (getIntent() != null && getIntent().getExtras() != null) {
                signInFragment.setArguments(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, signInFragment).commit();
        }
    }

    @Override
    public void onSignInSuccess() {
        // Device registration is started through its action string, and the token registration
        // runs next, both before the result is set and the activity closes.
        Intent intent = new Intent(this, RegisterIntentService.class);
        intent.setAction("com.dallatec.close5.service.action.register.device");
        startService(intent);

        RegistrationIntentService.registerGcmToken(this);
        setResultsAndClose(true, false);
    }

    /**
     * A failed attempt leaves the activity open on its current fragment so the user can try again.
     */
    @Override
    public void onSignInFail() {
    }

    @Override
    public void onSignInCancelled() {
        // Logs the exit event and finishes with RESULT_CANCELED.
        setResultsAndClose(false, true);
    }

    @Override
    public void openSignInScreen(Bundle bundle) {
        SignInEmailFragment signInFragment = new SignInEmailFragment();
        // A null bundle falls back to the launch extras. The back-stack name must match the string
        // onBackPressed switches on, or the login-cancel event is not logged.
        signInFragment.setArguments(bundle == null ? getIntent().getExtras() : bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, signInFragment)
                .addToBackStack("SignInEmailFragment")
                .commit();
    }

    @Override
    public void openSignUpScreen() {
        CreateAccountFragment createAccountFragment = new CreateAccountFragment();
        // Always passes the launch extras. The back-stack name "CreateAccountFragment" is what
        // onBackPressed matches to log a registration cancel.
        createAccountFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, createAccountFragment)
                .addToBackStack("CreateAccountFragment")
                .commit();
    }

    private void setResultsAndClose(boolean isLoginSuccessfull, boolean isLoginCancelled) {
        if (isLoginCancelled) {
            gaTrackExitSignIn();
        }

        // Worked cases: (true, false) gives RESULT_OK; (false, true) gives RESULT_CANCELED and
        // also logs the exit event above.
        int resultCode = isLoginSuccessfull && !isLoginCancelled ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        String redirectTo = null;
        String from = null;
        String uriHost = null;

        // Keys absent from the launch intent come back as null extras, so the caller can always
        // read all three names.
        if (getIntent() != null) {
            redirectTo = getIntent().getStringExtra("redirectTo");
            from = getIntent().getStringExtra("from");
            uriHost = getIntent().getStringExtra("uri_host");
        }


        Intent data = new Intent();
        data.putExtra("redirectTo", redirectTo);
        data.putExtra("from", from);
        data.putExtra("uri_host", uriHost);
        setResult(resultCode, data);
        finish();
    }

    private void gaTrackExitSignIn() {
        DispatchedEvent.Builder dispatchEvent = DispatchedEvent.withGoogleTracker("JoinLater")
                .addCategory("Register");
        eventCourier.dispatchEvent(dispatchEvent.build());
    }

    private void gaTrackRegistrationCancel() {
        DispatchedEvent.Builder dispatchEvent = DispatchedEvent.withGoogleTracker("UserRegistrationCancel")
                .addCategory("UserRegistrationForm");
        eventCourier.dispatchEvent(dispatchEvent.build());
    }

    private void gaTrackLoginCancel() {
        DispatchedEvent.Builder dispatchEvent = DispatchedEvent.withGoogleTracker("LoginCancel")
                .addCategory("Login");
        eventCourier.dispatchEvent(dispatchEvent.build());
    }

    @Override
    public void onBackPressed() {
        // Track which screen the user backs out of before popping it
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

        if (backStackCount > 0) {
            // The top entry is the screen being left, and its name is the one passed to
            // addToBackStack in openSignInScreen or openSignUpScreen.
            String backStateName = getSupportFragmentManager().getBackStackEntryAt(backStackCount - 1).getName();

            switch (backStateName) {
                case "CreateAccountFragment":
                    gaTrackRegistrationCancel();
                    break;
                case "SignInEmailFragment":
                    gaTrackLoginCancel();
                    break;
            }
            // Pops back to the root fragment while the activity stays open.
            getSupportFragmentManager().popBackStack();
        } else {
            // With an empty stack the root fragment is showing, so the cancel result and its event
            // are set before the activity closes.
            onSignInCancelled();
            super.onBackPressed();
        }
    }
}
