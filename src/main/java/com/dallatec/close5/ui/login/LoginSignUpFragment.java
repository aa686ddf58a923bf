/*
 * Drives the root login screen, which offers account creation, Facebook connect and an underlined,
 * tappable log-in phrase. In onCreateView it reads its arguments. From them it may open sign-up at
 * once for a "signup" deep-link host, or simulate a tap on create-account after 400 ms. It may
 * also start a background lookup of a referring user that fills in a banner. Every navigation goes
 * through the host's SignInListener, which onAttach requires. The lifecycle order matters:
 * injection in onCreate, views and arguments in onCreateView, then listeners and the Facebook
 * manager in onActivityCreated. Facebook results come back through onActivityResult.
 */
package com.dallatec.close5.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.User;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.utils.image.CropCircleTransformation;
import com.dallatec.close5.view.customfont.CustomFontButton;
import com.dallatec.close5.view.customfont.CustomFontTextView;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginSignUpFragment extends BaseFragmentV2 implements View.OnClickListener {

    public final static String TAG = LoginSignUpFragment.class.getSimpleName();

    @Inject
    EventCourier eventCourier;
    @Inject
    ScreenViewDispatch dispatchScreen;
    @Inject
    FacebookLoginManager facebookLoginManager;
    @Inject
    UserRepository userRepository;
    private CustomFontButton createAccountButton;
    private CustomFontButton connectWithFacebookButton;
    private CustomFontTextView loginTextView;
    private ViewStub referringUserLayout;
    private String redirectTo;
    private String from;
    private boolean isShowSignUp;
    /**
     * Set in onAttach, which throws for any host that does not implement the interface, so it is
     * non-null once the fragment is attached.
     */
    private SignInListener signInListener;

    /**
     * Drives the "FirstLaunchFlow" analytics label, but only when no redirectTo argument is
     * present.
     */
    private boolean isOnBoarding = false;
    /**
     * Kept so onDestroyView can stop the referrer lookup, ensuring no result arrives after the
     * views it fills are gone.
     */
    private Subscription referrerSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SignInListener) {
            signInListener = (SignInListener) context;
        } else {
            throw new RuntimeException("host activity must implement SignInListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses dispatchScreen and userRepository.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_login_sign_up, container, false);
        createAccountButton = (CustomFontButton) rootView.findViewById(R.id.createAccountButton);
        connectWithFacebookButton = (CustomFontButton) rootView.findViewById(R.id.connectWithFacebookButton);
        loginTextView = (CustomFontTextView) rootView.findViewById(R.id.loginText);
        referringUserLayout = (ViewStub) rootView.findViewById(R.id.stub_user_referrer);
        // A screen view is sent every time the view is created, including when the fragment
        // returns from the back stack after a replace.
        gaTrackSignInView();
        getArgs();
        // Consume all touches so they don't reach views underneath
        rootView.setOnTouchListener((v, event) -> true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isShowSignUp) {
            // Clicking the button after 400 ms goes through onClick, so the sign-up analytics
            // event is sent just as for a real tap. The Handler is created on the main thread, so
            // the click also runs there.
            new Handler().postDelayed(
                    createAccountButton::performClick,
                    400L);
        }
    }

    @Override
    public void onResume() {
        GATracker.initCustomDimensionValues("Register");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Null only when no referringId was given. Clearing the field afterwards makes a later
        // call a no-op.
        if (referrerSubscription != null) {
            referrerSubscription.unsubscribe();
            referrerSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result reaching this fragment goes to the manager along with its request
        // code and result code.
        facebookLoginManager.onLoginSuccess(requestCode, resultCode, data);
    }

    /**
     * Missing keys leave from and redirectTo null and both flags false. Note the key spelling
     * "isShowSignup".
     */
    public void getArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getString("from");
            redirectTo = bundle.getString("redirectTo");
            isShowSignUp = bundle.getBoolean("isShowSignup", false);
            checkToLaunchSignUpFromDeeplink(bundle);
            String userId = bundle.getString("referringId");
            retrieveReferrerProfile(userId);
            isOnBoarding = getArguments().getBoolean("isOnBoarding", false);
        }
    }

    private void checkToLaunchSignUpFromDeeplink(Bundle bundle) {
        // Only the exact host "signup" matters, and a null or other host does nothing. The call
        // runs during onCreateView, so the create-account fragment replaces this one right away.
        if (bundle.getString("uri_host") != null && bundle.getString("uri_host").equals("signup")) {
            signInListener.openSignUpScreen();
        }
    }

    private void retrieveReferrerProfile(String userId) {
        // Skips the lookup for a null or empty id, so no subscription is made.
        if (userId != null && !TextUtils.isEmpty(userId)) {
            Observable<User> currentUserObservable = userRepository.getUser(userId);
            // subscribeOn moves the repository work onto an io thread, and observeOn returns the
            // user to the main thread because the callback touches views. Errors go to an alert
            // built for the host activity.
            referrerSubscription = currentUserObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(user -> notifyOnBoardingAdapterWithUserReferrer(user),
                            ErrorAlertAction1.with(getActivity()).build());
        }
    }

    /**
     * Must run at most once per created view, because ViewStub.inflate throws once the stub has
     * been replaced by its layout.
     */
    final void notifyOnBoardingAdapterWithUserReferrer(User currentUser) {
        View referringView = referringUserLayout.inflate();
        ImageView referrerImageView = (ImageView) referringView.findViewById(R.id.image_referrer);
        TextView referrerInitialTextView = (TextView) referringView.findViewById(R.id.initial_referrer);

        TextView referrerString1TextView = (TextView) referringView.findViewById(R.id.text_referrer1);
        TextView referrerString2TextView = (TextView) referringView.findViewById(R.id.text_referrer2);

        // context is the inherited field that the fragment injector fills. Both strings format the
        // referrer's name.
        referrerString1TextView.setText(context.getString(R.string.on_boarding_referring_string1,
                currentUser.name));
        referrerString2TextView.setText(context.getString(R.string.on_boarding_referring_string2,
                currentUser.name));

        // With a valid photo URL, Glide loads a circle-cropped image. Otherwise the image is
        // hidden and the first letter of the display name is shown, so "zed" shows as "Z".
        if (Utils.isValidURL(currentUser.largePhoto)) {
            Glide.with(this)
                    .load(currentUser.largePhoto)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(referrerImageView);
        } else {
            referrerImageView.setVisibility(View.GONE);
            referrerInitialTextView.setVisibility(View.VISIBLE);
            referrerInitialTextView.setText(currentUser.getDisplayName().substring(0, 1).toUpperCase());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the view fields exist and signInListener is already set when
        // init wires them.
        init();
    }

    private void init() {
        // Gives the manager both this fragment and the host listener before the Facebook button
        // can be tapped.
        facebookLoginManager.initialize(this, signInListener);
        initFacebookButton();
        initLoginText();
        setupClickListeners();
    }

    private void initFacebookButton() {
        // The first of the three leading spaces is replaced on screen by the icon span covering
        // index 0 to 1. The other two spaces leave a gap before the label, so for "   Connect" the
        // icon sits at 0 and the gap at 1 and 2.
        SpannableString spanString = new SpannableString("   " + getString(R.string.connect_with_facebook));
        Drawable fbDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fb_icon);
        // An ImageSpan draws with the drawable's bounds, so without this the icon would have zero
        // size.
        fbDrawable.setBounds(0, 0, fbDrawable.getIntrinsicWidth(), fbDrawable.getIntrinsicHeight());
        spanString.setSpan(new ImageSpan(fbDrawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        connectWithFacebookButton.setText(spanString);
    }

    private void initLoginText() {
        String loginText = getString(R.string.splash_screen_login_text);
        SpannableString ss = new SpannableString(loginText);
        String substring = getString(R.string.login_text);
        // login_text must occur inside splash_screen_login_text, or the -1 start index makes
        // setSpan throw. For example, "Log in" within "Already have an account? Log in" gives
        // start 25 and end 31.
        int spanningStartIndex = loginText.indexOf(substring);
        int spanningEndIndex = spanningStartIndex + substring.length();
        ss.setSpan(new UnderlineSpan(), spanningStartIndex, spanningEndIndex, 0);
        // Passes a fresh bundle holding only from and redirectTo, so openSignInScreen uses it
        // instead of the launch extras.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gaTrackEmailLogin();
                Bundle args = new Bundle();
                args.putString("from", from);
                args.putString("redirectTo", redirectTo);
                signInListener.openSignInScreen(args);
            }
        }, spanningStartIndex, spanningEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses a link movement method.
        loginTextView.setMovementMethod(LinkMovementMethod.getInstance());
        loginTextView.setText(ss);
    }

    private void setupClickListeners() {
        createAccountButton.setOnClickListener(this);
        connectWithFacebookButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id.
        switch (view.getId()) {
            case R.id.createAccountButton:
                gaTrackEmailSignUp();
                signInListener.openSignUpScreen();
                break;
            case R.id.connectWithFacebookButton:
                // The login result later returns through onActivityResult to the manager.
                facebookLoginManager.startFacebookConnect();
                break;
        }
    }

    private void gaTrackSignInView() {
        DispatchedScreen screen = DispatchedScreen.withName("Register")
                .build();
        dispatchScreen.dispatchScreenView(screen);
    }

    private void gaTrackEmailSignUp() {
        // The label is read from the arguments, not from the field. The rules: redirectTo
        // "newitem" gives "PostAdFlow"; any other non-null redirect gives "" even while
        // onboarding; a null redirect while onboarding gives "FirstLaunchFlow"; otherwise the
        // label is "".
        String redirectTo = getArguments() != null ? getArguments().getString("redirectTo") : null;
        String label = "";
        if (redirectTo != null) {
            if (redirectTo.equals("newitem")) {
                label = "PostAdFlow";
            }
        } else if (isOnBoarding) {
            label = "FirstLaunchFlow";
        }
        DispatchedEvent.Builder dispatchEvent = DispatchedEvent.withGoogleTracker("UserRegistrationBegin")
                .addCategory("Register")
                .addLabel(label);
        eventCourier.dispatchEvent(dispatchEvent.build());
    }

    private void gaTrackEmailLogin() {
        // Uses the same label rules as gaTrackEmailSignUp, but sends a "LoginBegin" event in the
        // "Login" category.
        String redirectTo = getArguments() != null ? getArguments().getString("redirectTo") : null;
        String label = "";
        if (redirectTo != null) {
            if (redirectTo.equals("newitem")) {
                label = "PostAdFlow";
            }
        } else if (isOnBoarding) {
            label = "FirstLaunchFlow";
        }
        DispatchedEvent.Builder dispatchEvent = DispatchedEvent.withGoogleTracker("LoginBegin")
                .addCategory("Login")
                .addLabel(label);
        eventCourier.dispatchEvent(dispatchEvent.build());
    }
}
