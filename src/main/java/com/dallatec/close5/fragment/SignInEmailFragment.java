/*
 * Shows an email and password sign-in dialog, checks the input locally, and sends it as a login
 * request whose success and failure are handled on the main thread. The click handler object
 * blocks repeat taps with a flag. The failure dialog turns that flag back on, and so does onPause
 * while a request is still active. On success, changeScreen records analytics, posts an
 * authentication event, stores the session and starts device registration. It then updates the
 * deep-link identity, closes the enclosing sign-in UI and notifies the host activity with the from
 * and redirectTo values read in onCreate.
 */
package com.dallatec.close5.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.ConversationService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.api.AuthResponse;
import com.dallatec.close5.model.api.sessions.SignInRequest;
import com.dallatec.close5.model.event.AuthenticationSuccessEvent;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.RegisterIntentService;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignInEmailFragment extends BaseDialogFragment {

    /**
     * Both are assigned in onCreateView, so the click handler, which reads them, works only once
     * the view has been built.
     */
    private EditText emailEditText;
    private EditText passwordEditText;
    /**
     * Read from the "from" and "redirectTo" argument keys in onCreate; they stay null when no
     * arguments bundle was set, and are passed unchanged to onSignInSuccess.
     */
    private String from;
    private String redirectTo;

    /**
     * Set in onAttach only when the host activity implements SignInFragment.SignInListener;
     * otherwise null.
     */
    private SignInFragment.SignInListener listener;
    /**
     * Holds the login request in flight; onPause unsubscribes it so no result or error callback
     * runs after the fragment is paused.
     */
    private Subscription loginSubscription;
    /**
     * Kept as a field so onPause can reach its touchEnabled flag.
     */
    private DidTouchSignIn didTouchSignIn;

    @Inject ScreenViewDispatch screenDispatch;
    @Inject EventCourier courier;
    @Inject DeepLinkManager deepLinkManager;
    @Inject AuthProvider authProvider;
    @Inject UserRepository userRepository;
    @Inject SocketManager socketManager;
    @Inject ConversationService conversationService;
    @Inject Bus eventBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        GATracker.setCurrentScreen("SignInEmailFragment");
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("Other").build());

        View view = inflater.inflate(R.layout.fragment_sign_in_email, container, false);

        emailEditText = (EditText)view.findViewById(R.id.email_edit_text);
        passwordEditText = (EditText)view.findViewById(R.id.password_edit_text);

        Close5Application.getApp().getDataComponents().inject(this);

        Button signInButton = (Button)view.findViewById(R.id.button_sign_in);
        didTouchSignIn = new DidTouchSignIn();
        signInButton.setOnClickListener(didTouchSignIn);

        TextView forgotText = (TextView) view.findViewById(R.id.password_forgot);
        // Opens the password reset web page in whatever activity handles ACTION_VIEW for that
        // address.
        forgotText.setOnClickListener(v -> {
            Intent forgotPassword = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/password-reset"));
            startActivity(forgotPassword);
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);

        Bundle arguments = getArguments();
        // getArguments() is null when the fragment was created without setArguments, and then both
        // fields stay null.
        if (arguments != null) {
            from = getArguments().getString("from");
            redirectTo = getArguments().getString("redirectTo");
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener makes the cast throw, and listener becomes
        // null instead of attach failing.
        try {
            listener = (SignInFragment.SignInListener) activity;
        } catch (ClassCastException e) {
            listener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null until the first tap that passes validation.
        if(loginSubscription != null) {
            // A request still outstanding when the fragment pauses will never call back, so the
            // flag is reset here; without this the button would stay blocked after resuming. If
            // the request already finished, the flag is left as the success or failure path set
            // it.
            if (!loginSubscription.isUnsubscribed() && didTouchSignIn != null) {
                didTouchSignIn.touchEnabled = true;
            }
            loginSubscription.unsubscribe();
        }
    }

    /**
     * Runs on the main thread with the server's AuthResponse. emailSignInProcess runs before
     * getUserId() is read for the deep-link identity, so the auth provider has already received
     * the response by then.
     */
    private Action1<AuthResponse> changeScreen = authResponse -> {
            DispatchedEvent event = DispatchedEvent.withGoogleTracker("LoginSuccess")
                            .addAttribute("cat", "Login")
                            .build();
            courier.dispatchEvent(event);
            eventBus.post(new AuthenticationSuccessEvent(authResponse.userName));
            emailSignInProcess(authResponse);
            Intent registerIntent = new Intent(getActivity(), RegisterIntentService.class);
            registerIntent.setAction("com.dallatec.close5.service.action.register.device");
            getActivity().startService(registerIntent);
            deepLinkManager.setUserIdentity(authProvider.getUserId());
            deepLinkManager.sendCustomAction("Sign in");
            Utils.hideKeyboard(context, getView());
                // If the parent fragment is absent or not a SignInFragment, the cast throws and
                // the exception is swallowed; dismiss() is then skipped because it sits in the
                // same try block, but the listener call below still runs.
                try {
                ((SignInFragment)getParentFragment()).safeCloseSignInFragment();
                dismiss();
            } catch (Exception ignored) {
            }
        listener.onSignInSuccess(from, redirectTo);
    };

    /**
     * Hands the response to the auth provider, then fetches the user record asynchronously,
     * dropping any error from that lookup. socketManager.init runs at once, without waiting for
     * the lookup.
     */
    private void emailSignInProcess(AuthResponse authResponse) {
        authProvider.signInWithEmail(authResponse);

        userRepository.getUser(authResponse.userId).subscribe(user -> {
            authProvider.saveKahunaAttribsAndCredentials(user.userId, user.email, user.getDisplayName());
            authProvider.trackKahunaEvent("Log in");
        }, throwable -> {});
        socketManager.init(conversationService);
    }

    /**
     * Collects every problem into one message so the user sees them all together; email adds at
     * most one line, because the format check runs only for non-empty input. Example: email "" and
     * password "" give two lines, "- Email cannot be blank." and "- Password cannot be blank.",
     * show the dialog and return false. A non-empty email accepted by Utils.validateEmail plus a
     * non-empty password returns true with no dialog.
     */
    private boolean isValidLogin(String email, String password) {
        StringBuilder errorMessage = new StringBuilder();

        if (TextUtils.isEmpty(email)) {
            errorMessage.append("- Email cannot be blank.\n");
        } else if (!Utils.validateEmail(email)) {
            errorMessage.append("- Email is invalid.\n");
        }

        if (TextUtils.isEmpty(password)) {
            errorMessage.append("- Password cannot be blank.\n");
        }

        // TextUtils.isEmpty takes any CharSequence, so the builder's length decides the outcome.
        if (TextUtils.isEmpty(errorMessage)) {
            return true;
        } else {
            Utils.buildAlertDialog(
                    getActivity(), "Error", errorMessage.toString(), null).show();
            return false;
        }
    }

    class DidTouchSignIn implements View.OnClickListener {
        // Blocks repeated attempts until a failed login's dialog is dismissed
        private boolean touchEnabled = true;

        @Override
        public void onClick(View v) {
            // The attempt event is sent on every tap, even when the flag blocks the request or
            // validation fails.
            DispatchedEvent attempt = DispatchedEvent.withGoogleTracker("LoginAttempt")
                    .addAttribute("cat", "Login")
                    .build();
            courier.dispatchEvent(attempt);
            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            if (touchEnabled && isValidLogin(email, password)) {
                // Stays false after a success. The failure dialog's dismiss callback, or a pause
                // while the request is outstanding, sets it back to true.
                touchEnabled = false;

                SignInRequest body = new SignInRequest(email, password);
                // The request is subscribed on the io scheduler and its result delivered on the
                // main thread, so changeScreen and the error handler can touch views and show
                // dialogs.
                loginSubscription = sessionsService.attemptEmailLogin(body)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(changeScreen,
                                error -> {
                                    // Every error shows the same invalid-login dialog; its dismiss
                                    // callback re-enables taps.
                                    DispatchedEvent fail = DispatchedEvent.withGoogleTracker("LoginFail")
                                            .addAttribute("cat", "Login")
                                            .build();
                                    courier.dispatchEvent(fail);
                                    Utils.buildAlertDialog(getActivity(), R.string.uh_oh_title, R.string.error_invalid_login,
                                            () -> touchEnabled = true)
                                            .show();
                                });
            }
        }
    }
}
