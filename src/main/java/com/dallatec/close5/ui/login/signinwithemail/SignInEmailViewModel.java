/*
 * Drives the email sign-in screen. It reads the typed email and password from a SignInEmailView
 * and validates them. If they pass, it starts a session request, hands the returned tokens to
 * authProvider, then fetches the user record. Success feeds the user into the auth, crash-report,
 * socket and deep-link calls before telling the view. Failure re-enables the button, hides the
 * progress bar and shows either the server's message or a default error. The pending request lives
 * in a CompositeSubscription that onStop clears, and analytics events go out through the injected
 * courier along the way.
 */
package com.dallatec.close5.ui.login.signinwithemail;

import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.event.AuthenticationSuccessEvent;
import com.dallatec.close5.model.sessions.SessionRequestBody;
import com.dallatec.close5.model.signup.SignupErrorWrapper;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.RxHelpers;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.subscriptions.CompositeSubscription;

public class SignInEmailViewModel {

    /**
     * Contract the screen implements: the getters hand over the raw field text at each tap, and
     * the other methods are how this class changes the UI.
     */
    public interface SignInEmailView {
        void onSignInSuccess();
        void onError(String errorMessage);
        void onError(int stringId);
        void onForgotPasswordClicked();
        void clearAllErrors();
        void setSignUpButtonClickable(boolean enable);
        void hideProgressBar();
        void showProgressBar();
        void hideKeyboard();
        String getEmail();
        String getPassword();
        void onEmailNotValid(int string_email_error);
        void onPasswordLengthNotValid(int string_password_length_error);
    }

    @Inject
    EventCourier courier;

    @Inject
    DeepLinkManager deepLinkManager;

    @Inject
    AuthProvider authProvider;

    @Inject
    UserRepository userRepository;

    @Inject
    SocketManager socketManager;

    @Inject
    ConversationService conversationService;

    @Inject
    Bus eventBus;

    @Inject
    SessionRepository sessionRepository;

    @Inject
    ScreenViewDispatch screenDispatch;

    /**
     * Holds the in-flight sign-in chain so onStop can cancel it; clear() unsubscribes but leaves
     * the composite usable, so a later tap can add a new request.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private SignInEmailView signInEmailView;

    /**
     * Injection must come before logScreenEvent, because screenDispatch is one of the injected
     * fields and would still be null otherwise.
     */
    SignInEmailViewModel(SignInEmailView signInEmailView) {
        Close5Application.getApp().getDataComponents().inject(this);
        this.signInEmailView = signInEmailView;
        logScreenEvent();
    }

    public void onForgotPasswordClicked() {
        gaTrackForgotPassword();
        signInEmailView.onForgotPasswordClicked();
    }

    private void gaTrackForgotPassword() {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("ForgotPasswordBegin")
                .addCategory("Login");
        courier.dispatchEvent(builder.build());
    }


    /**
     * Analytics go out before validation, so every tap counts as an attempt even when input is
     * rejected. On valid input the button is disabled here and re-enabled only by onSignInError;
     * on invalid input it is re-enabled at once.
     */
    public void onSignInClicked() {
        signInEmailView.clearAllErrors();

        String email = signInEmailView.getEmail();
        String password = signInEmailView.getPassword();

        gaTrackEmailAndSignIn(email);

        boolean isValid = validateSignIn(email, password);
        if (isValid) {
            signInEmailView.setSignUpButtonClickable(false);
            signInLogic(email, password);
        } else {
            signInEmailView.hideProgressBar();
            signInEmailView.setSignUpButtonClickable(true);
        }
    }

    private void signInLogic(String email, String password) {

        signInEmailView.showProgressBar();

        SessionRequestBody sessionRequestBody = new SessionRequestBody(email, password);
        // Tokens reach authProvider before the user lookup starts, and concatMap handles token
        // emissions one at a time in order. An error from either the session call or getUser ends
        // the chain in onSignInError; onSignInSuccess runs once per user emitted.
        compositeSubscription.add(sessionRepository.startSessionLoginOrSignUp(sessionRequestBody)
                .compose(RxHelpers.IOAndMainThreadSchedulers())
                .doOnNext(sessionTokens -> authProvider.signInWithEmail(sessionTokens))
                .concatMap(sessionTokens -> userRepository.getUser(sessionTokens.userId))
                .subscribe(user -> onSignInSuccess(user),
                        throwable -> onSignInError(throwable)));
    }

    final void onSignInSuccess(User user) {
        logSignInSuccess();
        Close5Application.bus.post(new AuthenticationSuccessEvent(user.name));
        Crittercism.setUsername(user.userId);
        authProvider.saveKahunaAttribsAndCredentials(user.userId, user.email, user.getDisplayName());
        authProvider.trackKahunaEvent("Log in");
        authProvider.saveUserDetails(user.userId, user.username, user.verifRequired);
        authProvider.setCurrentUser(user);
        socketManager.init();
        // The deep-link identity is read back from authProvider only after the user's details and
        // current user were handed to it, and the view is told last.
        deepLinkManager.setUserIdentity(authProvider.getUserId());
        deepLinkManager.sendCustomAction("Sign in");
        signInEmailView.onSignInSuccess();
    }

    final void onSignInError(Throwable throwable) {
        // Together with logFailSignIn this sends two LoginFail events per failure, one with the
        // Email label and dimension and one with the category only.
        gaTrackLoginError();

        logFailSignIn();
        Crittercism.logHandledException(throwable);
        signInEmailView.setSignUpButtonClickable(true);
        signInEmailView.hideProgressBar();
        Log.e("SignInEmailViewModel", "onSignInError - "+throwable);

        displayError(throwable);
    }

    private void displayError(Throwable throwable) {
        /*
            Attempt to retrieve the user message from the json error response.
            If can't then display a general error message
         */
        String message = null;
        // Any parse failure falls into the catch. A throwable that is not an HttpException fails
        // the cast; a missing error body, or JSON without error.message.userMessage, throws or
        // leaves message null. In each case the default invalid-login string is shown.
        try {
            ObjectMapper mapper = new ObjectMapper();
            String responce = ((HttpException) throwable).response().errorBody().string();
            SignupErrorWrapper signupError = mapper.readValue(responce, SignupErrorWrapper.class);
            message = signupError.error.message.userMessage;
        } catch (Exception e) {
            //something went wrong. "message" field will be null which means default error message will be displayed below
        }

        if(message == null){
            signInEmailView.onError(R.string.error_invalid_login);
        } else {
            signInEmailView.onError(message);
        }
    }

    private void gaTrackLoginError() {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("LoginFail")
                .addCategory("Login")
                .addLabel("Email")
                .appendDimension(19, "Email");
        courier.dispatchEvent(builder.build());
    }

    /**
     * Both checks always run, so a bad email and a short password are flagged together. Example:
     * "abc" has length 3 and fails; "abcd" has length 4 and passes.
     */
    private boolean validateSignIn(String email, String password) {
        boolean isValid = true;

        if (!Utils.validateEmail(email)) {
            isValid = false;
            signInEmailView.onEmailNotValid(R.string.sign_up_email_error);
        }

        if(password.length() < 4){
            isValid = false;
            signInEmailView.onPasswordLengthNotValid(R.string.sign_up_password_length_legacy_error);
        }
        return isValid;
    }

    public void onStop() {
        compositeSubscription.clear();
    }

    private void logSignInSuccess(){
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("LoginSuccess")
                .addCategory("Login");
        courier.dispatchEvent(builder.build());
    }
    private void logFailSignIn(){
        DispatchedEvent.Builder failBuilder =  DispatchedEvent.withGoogleTracker("LoginFail")
                .addCategory("Login");
        courier.dispatchEvent(failBuilder.build());
    }

    private void logScreenEvent() {
        // Runs once per instance, from the constructor: records the screen name, then dispatches a
        // generic screen view named Other.
        GATracker.setCurrentScreen("SignInEmailFragment");
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("Other")
                .build());
    }

    /**
     * Reports under the registration category and form value, with the field name supplied by the
     * caller; nothing in this class calls it.
     */
    public void gaTrackFieldInteraction(String fieldName) {
        DispatchedEvent.Builder signUpBuilder = DispatchedEvent.withGoogleTracker("FieldInteraction")
                .addCategory("UserRegistrationForm")
                .appendDimension(122, "RegisterForm")
                .appendDimension(123, fieldName)
                .appendMetric(145, Analytics.V_INCREMENT);
        courier.dispatchEvent(signUpBuilder.build());
    }

    /**
     * Sends two events per tap: a field interaction for the email field, then a login
     * attempt.
     */
    private void gaTrackEmailAndSignIn(String email) {
        // Same dimension and metric indexes as gaTrackFieldInteraction, but with the login
        // category, the login form value and a fixed Email field name.
        DispatchedEvent.Builder emailBuilder = DispatchedEvent.withGoogleTracker("FieldInteraction")
                .addCategory("Login")
                .appendDimension(122, "LoginForm")
                .appendDimension(123, "Email")
                .appendMetric(145, Analytics.V_INCREMENT);
        courier.dispatchEvent(emailBuilder.build());

        DispatchedEvent.Builder loginBuilder = DispatchedEvent.withGoogleTracker("LoginAttempt")
                .addCategory("Login")
                .appendDimension(19, "Email")
                .addLabel("Email");
        courier.dispatchEvent(loginBuilder.build());
    }
}
