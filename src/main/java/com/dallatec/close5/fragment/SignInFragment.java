/*
 * Hosts the sign-in screen, which offers Facebook login, email sign-up and email sign-in, and can
 * show who referred the user. Email choices open child dialog fragments under one shared tag, and
 * Facebook login goes through the LoginManager callback registered in onCreate. Facebook results
 * arrive through onActivityResult and the CallbackManager, then a server session request, and end
 * on the main thread. The from and redirectTo arguments are handed to each child dialog and to the
 * host's SignInListener on success. The touchEnabled flag blocks a second Facebook attempt until
 * the current one finishes.
 */
package com.dallatec.close5.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.dallatec.close5.Close5Config;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.MainActivity;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.ConversationService;
import com.dallatec.close5.data.SessionsService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.api.sessions.FacebookSignInRequest;
import com.dallatec.close5.model.event.AuthenticationSuccessEvent;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.widget.UserImageView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.squareup.otto.Bus;

import java.util.Arrays;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInFragment extends Fragment {
    /**
     * Host activities may implement this to react when sign-in ends. If the host does not
     * implement it, closing falls back to MainActivity handling or to the back button.
     */
    public interface SignInListener {
        void onSignInCanceled();

        void onSignInSuccess(String from, String redirectTo);
    }

    /**
     * Created in setUpFacebook and fed in onActivityResult, so Facebook results reach the
     * registered callback.
     */
    private CallbackManager callbackManager;
    private Button signUpWithEmail;

    @Inject
    Context context;

    @Inject
    SessionsService sessions;

    @Inject
    UserRepository userRepository;

    @Inject
    Bus eventBus;

    @Inject
    AuthProvider authProvider;

    @Inject
    SocketManager socketManager;

    @Inject
    ConversationService conversationService;

    @Inject
    EventCourier eventCourier;

    @Inject
    ScreenViewDispatch dispatchScreen;

    @Inject
    DeepLinkManager deepLinkManager;

    @Inject
    AdjustManager adjustManager;

    /**
     * Set from the "from" and "redirectTo" arguments and passed unchanged to the email dialogs and
     * to onSignInSuccess.
     */
    String from;

    String redirectTo;

    /**
     * Cleared when a Facebook login starts and set again on success, cancel and error, and when
     * the server-error alert is dismissed, so repeated taps cannot start parallel logins.
     */
    boolean touchEnabled = true;

    /**
     * Inflated only when a referrer profile loads, because a ViewStub can be inflated once.
     */
    ViewStub referringUserLayout;

    /**
     * Read from the "isShowSignup" argument; when true, onViewCreated opens the email sign-up
     * dialog automatically.
     */
    private boolean isShowSignUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);

        dispatchScreen.dispatchScreenView(DispatchedScreen.withName("Register").build());

        Button signInWithFbButton = (Button) rootView.findViewById(R.id.button_facebook);
        signInWithFbButton.setOnClickListener(new DidTouchSignInWithFacebook());

        signUpWithEmail = (Button) rootView.findViewById(R.id.button_email);
        signUpWithEmail.setOnClickListener(new DidTouchSignUpWithEmail());

        final View cross = rootView.findViewById(R.id.txt_login_cross);
        cross.setOnClickListener(view -> safeCloseSignInFragment());

        Button signInButton = (Button) rootView.findViewById(R.id.button_sign_in);
        signInButton.setOnClickListener(new DidTouchSignIn());

        referringUserLayout = (ViewStub) rootView.findViewById(R.id.stub_user_referrer);

        // Without arguments, from and redirectTo stay null and no referrer is loaded.
        Bundle args = getArguments();
        if (args != null) {
            from = args.getString("from");
            redirectTo = args.getString("redirectTo");

            isShowSignUp = args.getBoolean("isShowSignup", false);

            String referringId = args.getString("referringId");

            // Runs here, after referringUserLayout is found, because a successful load inflates
            // that stub.
            retrieveReferrerProfile(referringId);
        }

        // Returning true consumes every touch on the root, so taps do not fall through to views
        // beneath this fragment.
        rootView.setOnTouchListener((v, event) -> true);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement SignInListener leaves the listener null instead of
            // failing.
            signInListener = (SignInListener) context;
        } catch (ClassCastException e) {
            signInListener = null;
        }
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter,
            final int nextAnim) {
        // transit and nextAnim are ignored; entering slides in from the bottom and leaving uses
        // the login slide-out animation.
        return AnimationUtils.loadAnimation(getActivity(),
                enter ? R.anim.slide_in_bottom : R.anim.slide_out_bottom_login);
    }

    private class DidTouchSignInWithFacebook implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Taps while a Facebook login is pending are dropped.
            if(touchEnabled) {
                DispatchedEvent.Builder builder =
                    DispatchedEvent.withGoogleTracker("UserRegistrationBegin").addAttribute("cat", "Register");
                eventCourier.dispatchEvent(builder.build());

                touchEnabled = false;

                // The result comes back through onActivityResult, which hands it to the callback
                // registered in setUpFacebook.
                LoginManager.getInstance().logInWithReadPermissions(SignInFragment.this, Arrays.asList(Close5Config.FACEBOOK_PERMISSIONS));
            }
        }
    }

    private class DidTouchSignUpWithEmail implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DispatchedEvent.Builder builder =
                DispatchedEvent.withGoogleTracker("UserRegistrationBegin").addAttribute("cat", "Register");
            eventCourier.dispatchEvent(builder.build());

            Bundle bundle = new Bundle();

            bundle.putString("from", from);
            bundle.putString("redirectTo", redirectTo);

            SignUpEmailFragment signUpEmailFragment = new SignUpEmailFragment();
            signUpEmailFragment.setArguments(bundle);

            // The "from" and "redirectTo" arguments let the dialog report the same origin and
            // target as this screen.
            showFragmentDialog(signUpEmailFragment);

            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setTitle(getString(R.string.nav_menu_sign_up));
            }
        }
    }

    private class DidTouchSignIn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("LoginBegin");
            eventCourier.dispatchEvent(builder.build());

            Bundle bundle = new Bundle();

            bundle.putString("from", from);
            bundle.putString("redirectTo", redirectTo);

            SignInEmailFragment signInEmailFragment = new SignInEmailFragment();
            signInEmailFragment.setArguments(bundle);

            showFragmentDialog(signInEmailFragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before setUpFacebook, which uses the injected context.
        Close5Application.getApp().getDataComponents().inject(this);

        setUpFacebook();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isShowSignUp) {
            //Showing sign up view
            new Handler().postDelayed(signUpWithEmail::performClick, 400);
        }
    }

    private void showFragmentDialog(DialogFragment fragment) {
        // The transaction goes through the child fragment manager, so the dialogs belong to this
        // fragment.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("sign_in_dialog");
        // Removing any dialog under the same tag keeps only one sign-in dialog showing at a time.
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        // Adding to the back stack lets the back button dismiss the dialog; show() commits the
        // transaction.
        fragmentTransaction.addToBackStack(null);

        fragment.show(fragmentTransaction, "sign_in_dialog");
    }

    public String getTitle() {
        return getString(R.string.nav_menu_sign_in);
    }

    /**
     * Set in onAttach; null when the host does not implement SignInListener.
     */
    SignInListener signInListener;

    private void setUpFacebook() {
        //initialize facebook sdk (DO NOT REMOVE)
        FacebookSdk.sdkInitialize(context);

        callbackManager = CallbackManager.Factory.create();

        // Registered once per fragment instance in onCreate, so each Facebook result lands in this
        // callback.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                touchEnabled = true;
                // Only a present access token goes on to server authentication; otherwise the
                // Facebook error alert is shown.
                if (loginResult.getAccessToken() != null) {
                    facebookAuth(loginResult.getAccessToken().getToken());
                } else {
                    Utils.buildAlertDialog(getActivity(), R.string.error_title, R.string.error_facebook_login_v2).show();
                }
            }

            @Override
            public void onCancel() {
                touchEnabled = true;
            }

            @Override
            public void onError(FacebookException exception) {
                ((BaseActivity) getActivity()).dispatchEvent("UserRegistrationFail", "Register");
                touchEnabled = true;
                Utils.buildAlertDialog(getActivity(), R.string.error_title, R.string.error_facebook_login_v2).show();
            }

            private void facebookAuth(String accessToken) {
                // The map step runs before observeOn switches to the main thread, so session
                // storage in signInFacebookProcess runs before the UI code below.
                sessions.attemptFacebookLogIn(new FacebookSignInRequest(accessToken)).map(jsonNode -> {
                    signInFacebookProcess(jsonNode);
                    return jsonNode;
                })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe((jsonNode) -> {
                        touchEnabled = true;

                        // get returns null when the field is absent, so a response without
                        // "hasPhoto" counts as a new registration and triggers the Adjust event.
                        if (jsonNode.get("hasPhoto") == null) { //Not Registered.. New user.
                            adjustManager.trackEvent("YOUR_ADJUST_EVENT_TOKEN");
                        }

                        //Set User identity for deepLink Analytics
                        deepLinkManager.setUserIdentity(authProvider.getUserId());

                        // The same field chooses the deep-link action: present means an existing
                        // account signing in, absent means a sign-up.
                        if (jsonNode.has("hasPhoto")) {
                            deepLinkManager.sendCustomAction("Sign in");
                        } else {
                            deepLinkManager.sendCustomAction("Sign up");
                        }

                        Utils.hideKeyboard(context, getView());
                        // Other screens learn of the login through this bus event.
                        eventBus.post(new AuthenticationSuccessEvent(""));

                        // Closing goes through the parent fragment; if it is missing or not a
                        // SignInFragment, the exception is swallowed and the listener below is
                        // still notified.
                        try {
                            ((SignInFragment) getParentFragment()).safeCloseSignInFragment();
                        } catch (Exception e) {
                            //Silent error
                        }

                        if (signInListener != null) {
                            signInListener.onSignInSuccess(from, redirectTo);
                        }
                    }, throwable -> {
                        // A server failure logs a registration failure; touchEnabled comes back
                        // only when the alert's action runs.
                        DispatchedEvent.Builder failBuilder =
                                DispatchedEvent.withGoogleTracker("UserRegistrationFail").addAttribute("cat", "Register");
                        eventCourier.dispatchEvent(failBuilder.build());
                        Utils.buildAlertDialog(getActivity(), R.string.error_title, R.string.error_email_registration, () -> {
                            touchEnabled = true;
                        }).show();
                    });
            }
        });
    }

    void signInFacebookProcess(JsonNode jsonNode) {
        // Session data from the response is stored before the user profile is fetched.
        authProvider.signItWithFacebook(jsonNode);

        // The user lookup uses the "userId" field of the response; its errors are ignored.
        userRepository.getUser(jsonNode.get("userId").asText()).subscribe( user -> {
                authProvider.saveKahunaAttribsAndCredentials(user.userId, user.email, user.getDisplayName());

                // An existing account logs "Log in"; a new one logs "Signup" and a
                // registration-success event.
                if (jsonNode.has("hasPhoto")) {
                    authProvider.trackKahunaEvent("Log in");
                } else {
                    authProvider.trackKahunaEvent("Signup");

                    DispatchedEvent.Builder builder =
                        DispatchedEvent.withGoogleTracker("UserRegistrationSuccess").addAttribute("cat", "Register");

                    String channelAndStage = deepLinkManager.getChannelAndStage();
                    // The deep-link channel and stage are added as the event label only when not
                    // empty.
                    if (channelAndStage != null && !TextUtils.isEmpty(channelAndStage)) {
                        builder.addAttribute("lab", channelAndStage);
                    }

                    eventCourier.dispatchEvent(builder.build());
                }
            }, throwable -> {
            }
        );

        // The socket starts right after the user lookup is started, without waiting for it.
        socketManager.init(conversationService);
    }

    public void safeCloseSignInFragment() {
        // The cancel event is dispatched on every call, including when closing after a successful
        // Facebook login.
        DispatchedEvent.Builder builder =
            DispatchedEvent.withGoogleTracker("UserRegistrationCancel").addAttribute("cat", "Register");
        eventCourier.dispatchEvent(builder.build());

        if (getActivity() != null) {
            // Inside MainActivity, closing loads the discover screen; elsewhere the host's
            // listener handles it, or the back button if there is no listener.
            if (getActivity() instanceof MainActivity) {
                showActionBar(true);
            } else if (signInListener == null) {
                getActivity().onBackPressed();
            } else {
                signInListener.onSignInCanceled();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to callbackManager is what delivers Facebook login results to the
        // registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void showActionBar(boolean isCrossPressed) {

        // Any failure, such as a host that is not a MainActivity or AppCompatActivity, is printed
        // and ignored.
        try {
            if (isCrossPressed) {
                ((MainActivity) getActivity()).loadDiscoverFragment(null);
            } else if (getActivity().findViewById(R.id.toolbar) != null) {

                Toolbar mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

                if (mToolbar != null) {

                    // The toolbar slides back to its resting position over 180 ms after a 50 ms
                    // delay, and the action bar is shown as the animation starts.
                    mToolbar.animate()
                            .translationY(0)
                            .setInterpolator(new LinearInterpolator())
                            .setDuration(180).setStartDelay(50).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            final ActionBar actonBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                            if (actonBar != null) {
                                actonBar.show();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The custom dimension is set before super.onResume so it applies to tracking from this
        // screen.
        GATracker.initCustomDimensionValues("Register");
        super.onResume();
    }

    private void retrieveReferrerProfile(String userId) {
        // A null or empty referrer id skips the lookup, leaving the referrer stub uninflated.
        if(userId != null && !TextUtils.isEmpty(userId)) {
            Observable<User> currentUserObservable = userRepository.getUser(userId);

            // The lookup runs on an IO thread and the result is handled on the main thread, where
            // inflating views is allowed; errors go to an alert built from the current activity.
            currentUserObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(user -> {
                        notifyOnBoardingAdapterWithUserReferrer(user);
                    },
                    ErrorAlertAction1.with(getActivity()).build());
        }
    }

    void notifyOnBoardingAdapterWithUserReferrer(User user) {
        // A second call would fail, since ViewStub.inflate replaces the stub in the layout.
        View referringLayout = referringUserLayout.inflate();
        UserImageView imageViewPhoto = (UserImageView) referringLayout.findViewById(R.id.image_referrer);
        TextView textViewString1 = (TextView) referringLayout.findViewById(R.id.text_referrer1);
        TextView textViewString2 = (TextView) referringLayout.findViewById(R.id.text_referrer2);

        // The referrer's name fills both referral strings, and the photo comes from the large
        // photo URL.
        textViewString1.setText(context.getString(R.string.on_boarding_referring_string1, user.name));
        textViewString2.setText(context.getString(R.string.on_boarding_referring_string2, user.name));
        imageViewPhoto.setUrl(user.largePhoto);
    }
}
