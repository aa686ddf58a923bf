/*
 * Drives the email sign-up form: it reads the fields from a SignUpView, validates them, and on
 * success registers the account and then opens a session with the same email and password,
 * updating the view's progress bar, button and errors along the way. The request subscription
 * lives in a CompositeSubscription that onDestroy clears. Once session tokens arrive, the auth
 * provider is signed in, the socket is started, an authentication event is posted on the
 * application bus, and Kahuna, Adjust and Google analytics events are sent on background
 * schedulers. Server errors show the message parsed from the HTTP error body when possible, else a
 * generic string.
 */
package com.dallatec.close5.ui.login.signupwithemail;

import android.text.TextUtils;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.api.RegisterUserRequest;
import com.dallatec.close5.model.event.AuthenticationSuccessEvent;
import com.dallatec.close5.model.login.SignupUserResponse;
import com.dallatec.close5.model.sessions.SessionRequestBody;
import com.dallatec.close5.model.sessions.SessionTokens;
import com.dallatec.close5.model.signup.SignupErrorWrapper;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.RxHelpers;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.IKahuna;
import com.kahuna.sdk.Kahuna;
import com.squareup.otto.Bus;

import java.util.regex.Pattern;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SignUpViewModel {

    @Inject
    AuthProvider provider;
    @Inject
    DeepLinkManager deepLinkManager;
    @Inject
    EventCourier courier;
    @Inject
    UserRepository userRepository;
    @Inject
    SocketManager socketManager;
    @Inject
    ConversationService conversationService;
    @Inject
    Bus eventBus;
    @Inject
    AdjustManager adjustManager;
    @Inject
    SessionRepository sessionRepository;

    // At least one lowercase letter and one digit or symbol, 6 to 50 characters in total
    Pattern passwordPattern = Pattern.compile("^(?=.*[a-z])(?=.*[!@#$%^*_&+\\-=0-9]).{6,50}$");
    /**
     * Uses the same lowercase and digit-or-symbol lookaheads as passwordPattern but has no length
     * bound, so validateSignUp can tell a short password that also lacks those characters apart
     * from one that is only short.
     */
    private final Pattern passwordFormatPattern = Pattern.compile("^(?=.*[a-z])(?=.*[!@#$%^*_&+\\-=0-9]).*$");

    private SignUpView signupView;
    /**
     * Holds the sign-up request subscription so onDestroy can cancel it; clear() leaves the
     * composite usable for later adds.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public SignUpViewModel(SignUpView signupView) {
        super();
        // Injection runs before the view is stored, so every @Inject field is set by the time the
        // constructor returns.
        Close5Application.getApp().getDataComponents().inject(this);
        this.signupView = signupView;
    }

    /**
     * emailEntered is not sent anywhere; the fields actually submitted are read back from the
     * view.
     */
    public void onSignUpClicked(String emailEntered) {
        // The attempt is recorded before validation, so it is counted even when the form is
        // rejected.
        DispatchedEvent.Builder emailBuilder = DispatchedEvent.withGoogleTracker("UserRegistrationAttempt")
                .addCategory("Register")
                .addLabel("Email")
                .appendDimension(19, "Email")
                .appendMetric(163, Analytics.V_INCREMENT);
        courier.dispatchEvent(emailBuilder.build());

        DispatchedEvent.Builder signUpBuilder = DispatchedEvent.withGoogleTracker("FieldInteraction")
                .addCategory("UserRegistrationForm")
                .appendDimension(122, "RegisterForm")
                .appendDimension(123, "Email")
                .appendMetric(145, Analytics.V_INCREMENT);
        courier.dispatchEvent(signUpBuilder.build());

        // Errors from an earlier attempt are cleared first, because validateSignUp only sets
        // errors and never removes them.
        signupView.clearAllErrors();
        String email = signupView.getEmail();
        String password = signupView.getPassword();
        String firstName = signupView.getFirstName();
        String lastName = signupView.getLastName();
        String fullName = signupView.getFullName();

        if (validateSignUp(email, password, fullName, firstName, lastName)){
            // The button stays disabled until onSignUpError re-enables it; the success path leaves
            // it disabled.
            signupView.setSignUpButtonClickable(false);
            signUpLogic(email, password, firstName, lastName);
        } else{
            signupView.hideProgressBar();
            signupView.setSignUpButtonClickable(true);
        }
    }

    public void onDestroy() {
        // Unsubscribes the pending register-then-login chain so its callbacks no longer reach the
        // view.
        compositeSubscription.clear();
    }

    private void signUpLogic(String email, String password, String firstName, String lastName){
        signupView.showProgressBar();
        signupView.hideKeyboard();

        RegisterUserRequest registerUserRequest = new RegisterUserRequest(email, password, firstName, lastName);
        SessionRequestBody sessionRequestBody = new SessionRequestBody(email, password);

        // Registers the user first, then starts a session with the same credentials
        compositeSubscription.add(Observable.concat(userRepository.registerUser(registerUserRequest), sessionRepository.startSessionLoginOrSignUp(sessionRequestBody)).compose(RxHelpers.IOAndMainThreadSchedulers()).subscribe((Object object) -> {
                    // The chain emits a SignupUserResponse and then SessionTokens, so user details
                    // are saved before sign-in uses the tokens; items of any other type are
                    // ignored.
                    if (object instanceof SignupUserResponse) {
                        SignupUserResponse signupUserResponse = (SignupUserResponse) object;
                        provider.saveUserDetails(signupUserResponse);
                    } else if (object instanceof SessionTokens) {
                        SessionTokens sessionTokens = (SessionTokens) object;
                        onSignUpSuccess(sessionTokens);
                    }
                },(Throwable onError) -> {
                    onSignUpError(onError);
                }));
    }

    /**
     * Puts the form back into a retryable state first (button enabled, progress hidden), then
     * tracks, logs and shows the failure.
     */
    final void onSignUpError(Throwable throwable) {
        signupView.setSignUpButtonClickable(true);
        signupView.hideProgressBar();
        gaTrackEmailSignUpError();

        Log.e("SignUpViewModel",""+throwable);
        Crittercism.logHandledException(throwable);
        displayError(throwable);
    }

    /**
     * Any failure while extracting the server message ends in the catch: a throwable that is not
     * an HttpException (ClassCastException), an unreadable body, or a null anywhere along
     * error.message.userMessage. All of these, and a userMessage that parses to null, fall back to
     * R.string.error_email_registration. For example, a timeout shows the generic string, while an
     * HTTP error body whose userMessage parses to text shows that text.
     */
    private void displayError(Throwable throwable) {
        String message = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            String responce = ((HttpException) throwable).response().errorBody().string();
            SignupErrorWrapper signupError = mapper.readValue(responce, SignupErrorWrapper.class);
            message = signupError.error.message.userMessage;
        } catch (Exception ignored) {
            // falls back to the generic registration error below
        }
        if (message == null) {
            signupView.onError(R.string.error_email_registration);
        } else {
            signupView.onError(message);
        }
    }

    private void gaTrackEmailSignUpError(){
        DispatchedEvent.Builder failBuilder = DispatchedEvent.withGoogleTracker("UserRegistrationFail")
                .addCategory("UserRegistrationForm")
                .appendDimension(19, "Email")
                .addLabel("Email");
        courier.dispatchEvent(failBuilder.build());
    }
    public void gaTrackFieldInteraction(String fieldName){
        DispatchedEvent.Builder signUpBuilder = DispatchedEvent.withGoogleTracker("FieldInteraction")
                .addCategory("UserRegistrationForm")
                .appendDimension(122, "RegisterForm")
                .appendDimension(123, fieldName)
                .appendMetric(145, Analytics.V_INCREMENT);
        courier.dispatchEvent(signUpBuilder.build());
    }

    public void gaTrackPasswordRevealer(){
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("PasswordRevealer")
                .addCategory("UserRegistrationForm");
        courier.dispatchEvent(builder.build());
    }

    private void onSignUpSuccess(SessionTokens sessionTokens) {
        // Computed here, before the background hop below, because it reads the phone number from
        // the view.
        final String signInAnalyticsLabel = getSignUpAnalyticsLabel();

        // Observable.just only serves to run sendSignUpSuccessEvents on the IO scheduler. Its
        // errors are only logged, and it is not added to compositeSubscription, so onDestroy does
        // not cancel it.
        Observable.just("").compose(RxHelpers.IOAndIOSchedulers()).subscribe((String string) -> {
                    sendSignUpSuccessEvents(signInAnalyticsLabel);
                }, (Throwable error) -> {
                    Crittercism.logHandledException(error);
                }
        );

        // Signs in with the tokens first; getUserName and getUserId are read from the provider
        // only after this call.
        provider.signInWithEmail(sessionTokens);

        socketManager.init();
        Close5Application.bus.post(new AuthenticationSuccessEvent(provider.getUserName()));

        // Fetches the user only to store Kahuna attributes and track a Log in event; a failure
        // here is logged and does not undo the sign-up.
        userRepository.getUser(provider.getUserId())
                .compose(RxHelpers.IOAndIOSchedulers())
                .subscribe((User user) -> {
                    provider.saveKahunaAttribsAndCredentials(user.userId, user.email, user.getDisplayName());
                    provider.trackKahunaEvent("Log in");
                }, (Throwable error) -> {
                    Log.e("SignUpViewModel", "couldn't not register to kahuna - " + error);
                    Crittercism.logHandledException(error);
                });
        // The view is told of success at once, without waiting for the analytics or the user fetch
        // started above.
        signupView.onSignUpSuccess();
        signupView.hideProgressBar();
    }

    /**
     * Reports the sign-up to Kahuna twice, as a Signup event and as a named event, then to Adjust
     * with a fixed event token, and finally to Google with the sign-up label.
     */
    private void sendSignUpSuccessEvents(String signInAnalyticsLabel) {
        IKahuna kahunaObject = Kahuna.getInstance();
        EventBuilder trackEventBuilder = new EventBuilder("Signup");
        kahunaObject.track(trackEventBuilder.build());
        Kahuna.getInstance().trackEvent("Register Without Picture");
        adjustManager.trackEvent("jm1f70");
        DispatchedEvent.Builder builder = DispatchedEvent
                .withGoogleTracker("UserRegistrationSuccess")
                .addCategory("Register")
                .addLabel(signInAnalyticsLabel);

        String channelAndStage = deepLinkManager.getChannelAndStage();
        // The channel-and-stage label is added only when one exists, so a plain sign-up sends a
        // single label.
        if (channelAndStage != null && !TextUtils.isEmpty(channelAndStage))
            builder.addLabel(channelAndStage);

        courier.dispatchEvent(builder.build());
    }

    /**
     * Picks the label from the A/B state and the phone field. A hidden field gives Nophone, and a
     * visible mandatory field gives MandatoryWithPhone. A visible optional field gives
     * OptionalWithNoPhone when the phone is empty and OptionalWithPhone otherwise, so an optional
     * field left blank yields OptionalWithNoPhone.
     */
    private String getSignUpAnalyticsLabel() {
        return  ! ABManager.isPhoneFieldVisible() ? "Nophone" :
                    !ABManager.isPhoneFieldOptional() ? "MandatoryWithPhone" :
                        TextUtils.isEmpty(signupView.getPhoneNumber()) ? "OptionalWithNoPhone" :
                                "OptionalWithPhone";
    }

    /**
     * Checks every field without returning early, so each invalid field gets its error in one
     * pass. The password must be non-null because its length is read directly.
     */
    private boolean validateSignUp(String email, String password, String fullName, String firstName, String lastName) {
        boolean isDataEntryValid = true;

        // The name check fails if any of the full, first or last name is null or empty.
        if(TextUtils.isEmpty(fullName) || (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName))){
            isDataEntryValid = false;
            signupView.onNameNotValid(R.string.sign_up_full_name_error);
        }

        if (!Utils.validateEmail(email)) {
            isDataEntryValid = false;
            signupView.onEmailNotValid(R.string.sign_up_email_error);
        }

        // Shorter than 6 and missing a lowercase letter or a digit/symbol gives the combined error
        // ("abc"). Shorter than 6 but well-formed gives the length error ("ab1"). Six or more
        // characters that fail passwordPattern give the format error ("abcdefg"); this also covers
        // a 51-character password of letters and digits, which fails the {6,50} bound.
        if (password.length() < 6 && !passwordFormatPattern.matcher(password).matches()) {
            isDataEntryValid = false;
            signupView.onPasswordLengthNotValid(R.string.sign_up_password_length_and_format_error);
        } else if (password.length() < 6) {
            isDataEntryValid = false;
            signupView.onPasswordLengthNotValid(R.string.sign_up_password_length_error);
        } else if (!passwordPattern.matcher(password).matches()) {
            isDataEntryValid = false;
            signupView.onPasswordLengthNotValid(R.string.sign_up_password_format_error);

        }

        return isDataEntryValid;
    }

    /**
     * Implemented by the screen that hosts the form: the view model reads raw field values from it
     * and pushes validation errors, progress and button state back.
     */
    public interface SignUpView {
        String getEmail();

        String getFullName();

        String getFirstName();

        String getLastName();

        String getPhoneNumber();

        String getPassword();

        void clearAllErrors();

        /**
         * Shows a message supplied by the server; the int overload below takes a string resource
         * id instead.
         */
        void onError(String errorMessage);

        void onError(int errorStringResourceId);

        void onEmailNotValid(int errorStringResourceId);

        void onPasswordLengthNotValid(int errorStringResourceId);

        void onNameNotValid(int errorStringResourceId);

        void hideKeyboard();

        void showProgressBar();

        void hideProgressBar();

        void onSignUpSuccess();

        void setSignUpButtonClickable(boolean enable);
    }

}
