/*
 * Registers a new account by email and password inside a dialog fragment, then signs the user
 * straight in with the same credentials. Clicks on the sign-up button go through a nested click
 * handler, which validates the form and chains registration, login and local sign-in in one Rx
 * pipeline. Success closes the parent sign-in fragment and this dialog, then reports back to the
 * hosting activity. A/B flags decide whether the phone field is shown and whether it is optional,
 * and the same flags pick the analytics screen name and label.
 */
package com.dallatec.close5.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.ConversationService;
import com.dallatec.close5.data.UserService;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.api.AuthResponse;
import com.dallatec.close5.model.api.RegisterUserRequest;
import com.dallatec.close5.model.api.sessions.SignInRequest;
import com.dallatec.close5.model.event.AuthenticationSuccessEvent;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.RegisterIntentService;
import com.dallatec.close5.view.utils.PhoneNumberFormatter;
import com.fasterxml.jackson.databind.JsonNode;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.IKahuna;
import com.kahuna.sdk.Kahuna;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SignUpEmailFragment extends BaseDialogFragment {
    @Inject EventCourier courier;
    @Inject ScreenViewDispatch screenDispatch;
    @Inject Bus eventBus;
    @Inject DeepLinkManager deepLinkManager;
    @Inject AuthProvider provider;
    @Inject UserRepository userRepository;
    @Inject UserService userService;
    @Inject AdjustManager adjustManager;
    @Inject ConversationService conversationService;
    @Inject SocketManager socketManager;
    @Inject PhoneNumberFormatter phoneFormatter;

    /**
     * Set only when the host activity implements the listener, otherwise null, so the success path
     * checks it before calling back.
     */
    private SignInFragment.SignInListener listener;
    /**
     * Read with redirectTo from the "from" and "redirectTo" arguments and passed unchanged to the
     * listener after a successful sign-up; both stay null when no arguments were given.
     */
    private String from;
    private String redirectTo;
    /**
     * Created in onCreate, which runs before any click can happen, and holds the sign-up pipeline
     * so onDestroy can drop it.
     */
    private CompositeSubscription compositeSubscription;

    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText phoneEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_sign_up_email, container, false);

        emailEditText = (EditText) rootView.findViewById(R.id.email_edit_text);
        passwordEditText = (EditText) rootView.findViewById(R.id.password_edit_text);
        firstNameEditText = (EditText) rootView.findViewById(R.id.first_name_edit_text);
        lastNameEditText = (EditText) rootView.findViewById(R.id.last_name_edit_text);
        phoneEditText = (EditText) rootView.findViewById(R.id.phone_edit_text);
        // The formatter is attached as a text watcher, so the phone number is reformatted as the
        // user types.
        phoneEditText.addTextChangedListener(phoneFormatter);
        TextView disclaimerText = (TextView) rootView.findViewById(R.id.disclaimer_text);
        TextInputLayout wrapperEditText = (TextInputLayout) rootView.findViewById(R.id.phone_edit_text_wraper);

        // Only the hint text depends on whether the phone is optional; the field's shown or hidden
        // state is set separately below.
        if(ABManager.isPhoneFieldOptional()) {
            wrapperEditText.setHint(getString(R.string.phone_number_optional));
        } else {
            wrapperEditText.setHint(getString(R.string.phone_number));
        }

        // The explanation text under the phone field is shown or hidden together with the field so
        // that it never appears on its own.
        if (ABManager.isPhoneFieldVisible()) {
            wrapperEditText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.phone_number_why_text).setVisibility(View.VISIBLE);
        } else {
            wrapperEditText.setVisibility(View.GONE);
            rootView.findViewById(R.id.phone_number_why_text).setVisibility(View.GONE);
        }

        setColorTermsAndConditions(disclaimerText);

        final Button signUpButton = (Button) rootView.findViewById(R.id.button_sign_up);
        signUpButton.setOnClickListener(new DidTouchSignUp());

        // Tapping anywhere on the disclaimer opens the terms page in an external browser, not only
        // the coloured parts.
        disclaimerText.setOnClickListener((v) -> {
            Utils.loadUrlInNewBrowser("http://www.marketplace.example/terms", getActivity());
        });

        return rootView;
    }

    /**
     * Colours two fixed character ranges of the disclaimer string red, using hard-coded offsets
     * into the loaded resource text.
     */
    private void setColorTermsAndConditions(TextView v) {
        String text = getResources().getString(R.string.sign_up_disclaimer);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.c5red));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.c5red));
        // Exclusive-exclusive spans keep the colour from spreading to text inserted at either
        // edge; the offsets must lie within the string's length.
        sb.setSpan(foregroundColorSpan1, 117, 129, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(foregroundColorSpan2, 134, 148, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(sb);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes any pending sign-up so its callbacks don't reach a destroyed fragment. A
        // sign-up still pending when the app goes to the background finishes, and its callbacks
        // turn the button back on.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first because screenDispatch and the other injected fields are
        // used right after it and in every later callback.
        Close5Application.getApp().getDataComponents().inject(this);
        screenDispatch.dispatchScreenView(DispatchedScreen.withName(getSignUpAnalyticsScreen()).build());

        // The getArguments() bundle is optional; without it the sign-up still works and the
        // listener receives nulls.
        Bundle args = getArguments();
        if (args != null) {
            from = getArguments().getString("from");
            redirectTo = getArguments().getString("redirectTo");
        }

        compositeSubscription = new CompositeSubscription();
    }

    /**
     * A host that is not a SignInListener is tolerated: the failed cast is caught and the fragment
     * simply makes no callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            listener = (SignInFragment.SignInListener) activity;
        } catch (ClassCastException e) {
            listener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Gathers every failed rule into one message instead of stopping at the first one. For
     * example, an empty first name and a four-character password give two lines in the alert and
     * return false. The phone number is not checked here.
     */
    private boolean validateSignUp(String email, String password, String firstName, String lastName) {
        boolean isValid;
        String errorString = "";
        if (firstName.isEmpty()) {
            errorString += "- First name must exist.\n";
        }

        if (lastName.isEmpty()) {
            errorString += "- Last name must exist.\n";
        }

        if (!Utils.validateEmail(email)) {
            errorString += "- Email must be valid.\n";
        }

        if (password.length() < 5) {
            errorString += "- Password must be at least 5 characters long.\n";
        }

        // Valid only when no message was added; the error dialog is shown here, so callers only
        // act on the returned flag.
        isValid = errorString.isEmpty();
        if (!isValid) {
            Utils.buildAlertDialog(getActivity(), getString(R.string.error_string), errorString, null).show();
        }
        return isValid;
    }

    /**
     * Runs inside the pipeline's map step, before observeOn moves delivery to the main thread. It
     * stores the session through the provider first, which the success handler later reads back
     * through provider.getUserId().
     */
    private void emailSignInProcess(AuthResponse response) {
        Kahuna.getInstance().trackEvent("Register Without Picture");
        provider.signInWithEmail(response);

        // The user lookup is a separate subscription that is not added to the composite, and its
        // errors are discarded, so sign-in carries on even if saving the attributes fails.
        userRepository
                .getUser(response.userId)
                .subscribe(user -> {
                    provider.saveKahunaAttribsAndCredentials(user.userId, user.email, user.getDisplayName());
                    provider.trackKahunaEvent("Log in");
                }, throwable -> {
                });
        socketManager.init(conversationService);
    }

    /**
     * Click handler that acts as a guard against double submission: it holds a flag that blocks
     * new requests while one is running.
     */
    class DidTouchSignUp implements View.OnClickListener {
        /**
         * True when a new sign-up may start; it is cleared when a request starts and set again
         * only by the error dialog's callback.
         */
        private boolean touchEnabled;

        private DidTouchSignUp() {
            touchEnabled = true;
        }

        @Override
        public void onClick(View view) {
            // The attempt event is dispatched on every tap, even while a request is already
            // running or the form is invalid.
            DispatchedEvent.Builder dispatchedEventBuilder = DispatchedEvent.withGoogleTracker("UserRegistrationAttempt").addAttribute("cat", "Register");
            courier.dispatchEvent(dispatchedEventBuilder.build());

            if (touchEnabled) {
                final String email = emailEditText.getText().toString();
                final String password = passwordEditText.getText().toString();
                final String firstName = firstNameEditText.getText().toString();
                final String lastName = lastNameEditText.getText().toString();

                // Ignores the registration response and logs in with the email and password just
                // entered, so a successful registration leads directly to an authenticated
                // session.
                Func1<JsonNode, Observable<AuthResponse>> mapLogin = registrationResponse -> {
                    SignInRequest body = new SignInRequest(email, password);

                    return sessionsService.attemptEmailLogin(body);
                };

                if (validateSignUp(email, password, firstName, lastName)) {
                    // Cleared before the request is built so that taps made while it runs are
                    // ignored.
                    touchEnabled = false;
                    RegisterUserRequest body = new RegisterUserRequest(email, password, firstName, lastName);

                    // Registration, then login, then local sign-in and tracking, run on the io
                    // scheduler with results delivered on the main thread. A failure at any step
                    // skips the rest and goes to the error handler.
                    compositeSubscription.add(userService.registerUser(body)
                                    .flatMap(mapLogin)
                                    .map(authResponse -> {
                                        // Signs in locally and records the signup with both
                                        // trackers before the response reaches changeScreen.
                                        emailSignInProcess(authResponse);
                                        IKahuna kahunaObject = Kahuna.getInstance();
                                        EventBuilder trackEventBuilder = new EventBuilder("Signup");
                                        kahunaObject.track(trackEventBuilder.build());
                                        adjustManager.trackEvent("ADJUST_SIGNUP_EVENT_TOKEN");
                                        return authResponse;
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(changeScreen, error -> {
                                        // Reports the failure and re-enables the button only when
                                        // the user closes the error dialog, so no new attempt can
                                        // start while the dialog is open.
                                        DispatchedEvent.Builder dispatchedEvent = DispatchedEvent.withGoogleTracker("UserRegistrationFail").addAttribute("cat", "Register");
                                        courier.dispatchEvent(dispatchedEvent.build());
                                        Utils.buildAlertDialog(getActivity(),
                                                R.string.error_title,
                                                R.string.error_email_registration,
                                                () -> touchEnabled = true)
                                                .show();
                                    })
                    );


                } else {
                    // The flag is already true in this branch, so an invalid form leaves the
                    // button usable for a corrected retry.
                    touchEnabled = true;
                }
            }
        }

        /**
         * Runs on the main thread after a successful sign-up. It posts the authentication event,
         * reports success with the phone-variant label, starts device registration, closes the
         * parent sign-in fragment, then dismisses this dialog and notifies the listener. The cast
         * to SignInFragment requires this dialog to be shown as that fragment's child.
         */
        private Action1<AuthResponse> changeScreen = authResponse -> {
            eventBus.post(new AuthenticationSuccessEvent(authResponse.userName));
            DispatchedEvent.Builder dispatchedEventBuilder = DispatchedEvent.withGoogleTracker("UserRegistrationSuccess").addAttribute("cat", "Register").
                    addAttribute("lab", getSignUpAnalyticsLabel());

            String channel = deepLinkManager.getChannelAndStage();
            // When a deep-link channel is known, a second "lab" attribute is added with the
            // channel value after the phone label.
            if (channel != null && !TextUtils.isEmpty(channel)) {
                dispatchedEventBuilder.addAttribute("lab", channel);
            }

            courier.dispatchEvent(dispatchedEventBuilder.build());

            // Device registration is started as a service action on the activity, so it continues
            // apart from this fragment, which is dismissed a few lines later.
            Intent registerIntent = new Intent(getActivity(), RegisterIntentService.class);
            registerIntent.setAction("com.dallatec.close5.service.action.register.device");
            getActivity().startService(registerIntent);
            ((SignInFragment) getParentFragment()).safeCloseSignInFragment();
            // Depends on emailSignInProcess having already stored the session, so that the
            // provider returns the new user's id.
            deepLinkManager.setUserIdentity(provider.getUserId());
            deepLinkManager.sendCustomAction("Sign up");
            dismiss();
            Utils.hideKeyboard(context, getView());
            // Called last, after the dialog is dismissed, so the host handles the redirect once
            // sign-up has closed.
            if (listener != null) {
                listener.onSignInSuccess(from, redirectTo);
            }
        };
    }

    /**
     * Hidden phone gives "SignUp-NoPhone"; a visible, optional field gives "SignUp-PhoneOptional";
     * a visible, required field gives "SignUp-PhoneMandatory".
     */
    private String getSignUpAnalyticsScreen() {
        return !ABManager.isPhoneFieldVisible() ? "SignUp-NoPhone" : ABManager.isPhoneFieldOptional() ? "SignUp-PhoneOptional" : "SignUp-PhoneMandatory";
    }

    /**
     * Hidden phone gives "Nophone" and a required field gives "MandatoryWithPhone". When the field
     * is optional, the label depends on what was typed: an empty field gives "OptionalWithNoPhone"
     * and any text gives "OptionalWithPhone". It reads phoneEditText, so the view must already be
     * created.
     */
    private String getSignUpAnalyticsLabel() {
        return !ABManager.isPhoneFieldVisible() ? "Nophone" : !ABManager.isPhoneFieldOptional() ? "MandatoryWithPhone" : TextUtils.isEmpty(phoneEditText.getText()) ? "OptionalWithNoPhone" : "OptionalWithPhone";
    }
}
