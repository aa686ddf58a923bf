/*
 * Runs Facebook sign-in and sign-up for a hosting fragment. initialize stores the fragment and
 * listener and registers a callback on the Facebook LoginManager. startFacebookConnect records an
 * attempt event and opens the Facebook prompt, and onLoginSuccess passes the activity result in so
 * the callback fires. With a token, the callback calls the sessions service, saves session and
 * analytics data, loads the logged-in user and then tells the listener. The fragment's class name
 * picks the login or sign-up analytics path, and the response's hasPhoto field separates returning
 * users from new ones.
 */
package com.dallatec.close5.ui.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Close5Config;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.api.sessions.FacebookSignInRequest;
import com.dallatec.close5.model.event.AuthenticationSuccessEvent;
import com.dallatec.close5.model.signup.SignupErrorWrapper;
import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * initialize must run before startFacebookConnect or onLoginSuccess, because both read the
 * fragment and callback manager it sets.
 */
public class FacebookLoginManager {
    @Inject
    UserRepository userRepository;

    @Inject
    SessionsService sessions;

    @Inject
    AdjustManager adjustManager;

    @Inject
    AuthProvider authProvider;

    @Inject
    DeepLinkManager deepLinkManager;

    @Inject
    SocketManager socketManager;

    @Inject
    EventCourier eventCourier;

    /**
     * Set by initialize. Its simple class name chooses the login or sign-up analytics path, and
     * its context, view and activity host the keyboard and dialog calls.
     */
    Fragment fragment;
    /**
     * Called only at the end of the whole chain, after the logged-in user has been loaded.
     */
    SignInListener signInListener;
    /**
     * Created in initFacebookSdk and fed by onLoginSuccess, so it stays null until initialize has
     * run.
     */
    private CallbackManager callbackManager;
    private LoginManager loginManager;

    public FacebookLoginManager() {
        // Fills every @Inject field from the application's component, so all collaborators used
        // below come from here.
        Close5Application.getApp().getDataComponents().inject(this);
        loginManager = LoginManager.getInstance();
    }

    public void initialize(Fragment fragment, SignInListener listener) {
        this.fragment = fragment;
        this.signInListener = listener;
        initFacebookSdk();
    }

    private void initFacebookSdk() {
        // The SDK is initialized with the fragment's context before the CallbackManager is
        // created. The callback is registered on the LoginManager singleton, the same instance
        // held in loginManager.
        FacebookSdk.sdkInitialize(fragment.getContext());
        FacebookSdk.setIsDebugEnabled(true);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
            new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // A success without an access token gives nothing to send to the server. It is
                    // logged as a handled exception, and the user sees the Facebook error dialog.
                    if (loginResult.getAccessToken() != null) {
                        facebookAuth(loginResult.getAccessToken().getToken());
                    } else {
                        Crittercism.logHandledException(
                            new Throwable("Cannot get facebook token"));
                        Utils.buildAlertDialog(fragment.getActivity(), R.string.error_title,
                            R.string.error_facebook_login_v2).show();
                    }
                }

                // A cancel by the user sends no event and shows no dialog.
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    Crittercism.logHandledException(error);
                    // If the fragment is neither the login nor the sign-up screen, eventName and
                    // category stay null and no analytics event is sent. The error dialog below is
                    // still shown.
                    String eventName = null;

                    if (isSignUpAttempt()) {
                        eventName = "UserRegistrationFail";
                    } else if (isLoginAttempt()) {
                        eventName = "LoginFail";
                    }

                    String category = null;

                    if (isSignUpAttempt()) {
                        category = "UserRegistrationForm";
                    } else if (isLoginAttempt()) {
                        category = "Login";
                    }
                    if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(category)) {
                        dispatchEvent(eventName, category);
                    }
                    Utils.buildAlertDialog(fragment.getActivity(), R.string.error_title,
                        R.string.error_facebook_login_v2).show();
                }

                private void facebookAuth(String token) {
                    // map comes before observeOn, so signInFacebookProcess runs on the io thread
                    // with the raw JSON response. The subscriber below then runs on the main
                    // thread with the same response, passed through unchanged.
                    sessions.attemptFacebookLogIn(new FacebookSignInRequest(token)).map(response -> {
                        signInFacebookProcess(response);
                        return response;
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(response -> {

                        //this 'hasPhoto' flag is useful to differentiate sign in from sign up, so we can log this events
                        if (response.get("hasPhoto") == null) {
                            // JsonNode.get returns null for an absent field, so this event fires
                            // only on the path the else branch below treats as sign-up.
                            adjustManager.trackEvent("jm1f70");
                        }

                        // authProvider already holds the session here, because
                        // signInFacebookProcess saved it inside map before this subscriber ran.
                        deepLinkManager.setUserIdentity(authProvider.getUserId());

                        //this 'hasPhoto' flag is useful to differentiate sign in from sign up, so we can log this events
                        if (response.has("hasPhoto")) {
                            deepLinkManager.sendCustomAction("Sign in");
                        } else {
                            deepLinkManager.sendCustomAction("Sign up");
                        }

                        Utils.hideKeyboard(fragment.getContext(), fragment.getView());
                        // The success event goes out on the app bus before the full user profile
                        // has been loaded.
                        Close5Application.bus.post(new AuthenticationSuccessEvent(""));
                        // Saves id, username and verification flag, sets the current user, and
                        // calls onSignInSuccess only once this fetch emits on the main thread.
                        userRepository.getLogedUser()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).subscribe(user -> {
                            authProvider.saveUserDetails(user.userId, user.username,
                                user.verifRequired);
                            authProvider.setCurrentUser(user);
                            signInListener.onSignInSuccess();
                        });
                    }, throwable -> {
                        // Uses the same login or sign-up classification as onError. A fragment of
                        // any other class sends no event.
                        String eventName = null;
                        if (isSignUpAttempt()) {
                            eventName = "UserRegistrationFail";
                        } else if (isLoginAttempt()) {
                            eventName = "LoginFail";
                        }

                        String category = null;
                        if (isSignUpAttempt()) {
                            category = "UserRegistrationForm";
                        } else if (isLoginAttempt()) {
                            category = "Login";
                        }

                        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(category)) {
                            dispatchEvent(eventName, category);
                        }

                        String message = null;
                        // Any failure here leaves message null, for example a throwable that is
                        // not an HttpException, an unreadable body or a missing nested field.
                        // showErrorMessage then falls back to the generic registration error.
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            String errorBodyString =
                                ((HttpException) throwable).response().errorBody().string();
                            SignupErrorWrapper error =
                                mapper.readValue(errorBodyString, SignupErrorWrapper.class);
                            message = error.error.message.userMessage;
                        } catch (Exception e) {

                        }

                        showErrorMessage(message);

                        Crittercism.logHandledException(throwable);
                    });
                }
            });
    }

    /**
     * Stores the session from the server response, then looks the user up by the response's userId
     * to save Kahuna attributes and send events. The response must contain userId, because asText
     * is called on what get returns. A response with hasPhoto tracks only "Log in". One without it
     * tracks "Signup" and sends UserRegistrationSuccess under category Register, labelled with the
     * deep-link channel and stage when that is non-empty.
     */
    final void signInFacebookProcess(JsonNode signUp) {
        //save user details in authentication provider
        authProvider.signItWithFacebook(signUp);

        //get logged in user information from userRepository
        Observable<User> user = userRepository.getUser(signUp.get("userId").asText());

        //subscribe on user observables and save kahunas data and attributes
        user.subscribe(u -> {
            authProvider.saveKahunaAttribsAndCredentials(u.userId, u.email, u.getDisplayName());

            if (signUp.has("hasPhoto")) {
                authProvider.trackKahunaEvent("Log in");
            } else {
                authProvider.trackKahunaEvent("Signup");

                //only track sign up but not sign in using facebook
                DispatchedEvent.Builder signupSuccessGa = DispatchedEvent.withGoogleTracker("UserRegistrationSuccess").addCategory("Register");
                String channelAndStage = deepLinkManager.getChannelAndStage();
                if (channelAndStage != null && !TextUtils.isEmpty(channelAndStage)) {
                    signupSuccessGa.addLabel(channelAndStage);
                }
                eventCourier.dispatchEvent(signupSuccessGa.build());
            }

        }, throwable -> {
            Crittercism.logHandledException(throwable);
        });

        // This call sits outside the subscriber, so the socket starts whether the user lookup
        // emits or fails.
        socketManager.init();
    }

    /**
     * Sends LoginAttempt or UserRegistrationAttempt with the Facebook label and dimension 19. Only
     * sign-up attempts also append metric 151 with V_INCREMENT. If the fragment matches neither
     * screen, nothing is sent.
     */
    private void gaTrackSignInWithFB() {
        String eventAction = null;
        if (isLoginAttempt()) {
            eventAction = "LoginAttempt";
        } else if (isSignUpAttempt()) {
            eventAction = "UserRegistrationAttempt";
        }
        String category = null;
        if (isLoginAttempt()) {
            category = "Login";
        } else if (isSignUpAttempt()) {
            category = "Register";
        }

        if (!TextUtils.isEmpty(eventAction)) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(eventAction).addCategory(category).addLabel("Facebook").appendDimension(19, "Facebook");
            if (isSignUpAttempt()) {
                builder.appendMetric(151, Analytics.V_INCREMENT);
            }

            eventCourier.dispatchEvent(builder.build());
        }
    }
    /**
     * Matches on the simple class name, so a subclass or a renamed fragment class counts as
     * neither login nor sign-up.
     */
    final boolean isLoginAttempt() {
        return "SignInEmailFragment".equals(fragment.getClass().getSimpleName());
    }

    final boolean isSignUpAttempt() {
        return LoginSignUpFragment.TAG.equals(fragment.getClass().getSimpleName());
    }

    final void dispatchEvent(String eventName, String category) {
        // Carries the same Facebook label and dimension 19 as the attempt event, but no metric.
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category).addLabel("Facebook").appendDimension(19, "Facebook");
        eventCourier.dispatchEvent(builder.build());
    }

    /**
     * A null message means no server text could be parsed, so the localized registration error is
     * shown. Otherwise the server's message appears under a plain "Error" title.
     */
    final void showErrorMessage(String message) {
        if (message == null) {
            Utils.buildAlertDialog(fragment.getActivity(), R.string.error_title, R.string.error_email_registration).show();
        } else {
            Utils.buildAlertDialog(fragment.getActivity(), "Error", message, null).show();
        }
    }

    public void startFacebookConnect() {
        // The attempt event is sent before the Facebook prompt opens, so it is recorded even if
        // the user then cancels.
        gaTrackSignInWithFB();
        loginManager.logInWithReadPermissions(fragment, Arrays.asList(Close5Config.FACEBOOK_PERMISSIONS));
    }

    public void onLoginSuccess(int requestCode, int resultCode, Intent data) {
        // The host must forward its activity results here, since the FacebookCallback registered
        // in initFacebookSdk is only invoked through this CallbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
