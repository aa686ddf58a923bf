/*
 * Drives the email and password login screen. It inflates the layout binding and wires both text
 * fields to one shared set of focus, text and key listeners. Sign-in and forgot-password actions
 * go to a SignInEmailViewModel created with this fragment as its view. The SignInEmailView methods
 * here read the fields, show field errors, snackbars and a progress bar, and handle success by
 * starting device registration and then notifying the host SignInListener. Facebook login goes
 * through an injected FacebookLoginManager that is initialized once the activity exists and
 * receives every activity result.
 */
package com.dallatec.close5.ui.login.signinwithemail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.databinding.FragmentLoginWithEmailBinding;
import com.dallatec.close5.service.RegisterIntentService;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.login.FacebookLoginManager;
import com.dallatec.close5.ui.login.SignInListener;
import com.dallatec.close5.utils.SnackBarUtils;
import com.dallatec.close5.view.customfont.CustomFontTextView;

import javax.inject.Inject;

public class SignInEmailFragment extends BaseFragmentV2
        implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, SignInEmailViewModel.SignInEmailView {

    public static final String TAG = "SignInEmailFragment";
    /**
     * These keys hold the same strings as LoginSignupConstants.FROM_ARG and REDIRECT_TO_ARG, so a
     * bundle built with either set is read here.
     */
    private static final String FROM_ARG = "from";
    private static final String REDIRECT_TO_ARG = "redirectTo";
    /**
     * Set in onCreateView. Every view accessor below dereferences it, so none of them may run
     * before the view is created.
     */
    private FragmentLoginWithEmailBinding binding;

    /**
     * Host activity, checked and stored in onAttach. It receives sign-in success and is passed to
     * the Facebook login manager.
     */
    private SignInListener listener;
    /**
     * Created in onCreate with this fragment as its view, bound to the layout in onViewCreated and
     * stopped in onStop.
     */
    private SignInEmailViewModel signInEmailView;

    /**
     * Filled by parseArgs; both stay null when the fragment has no arguments.
     */
    private String from;
    private String redirectTo;

    /**
     * This field hides a base class field of the same name, and the injector fills both.
     */
    @Inject
    EventCourier courier;

    @Inject
    FacebookLoginManager facebookLoginManager;

    @Inject
    ScreenViewDispatch screenViewDispatch;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing fast here means listener is never null once the fragment is attached.
        if(!(context instanceof SignInListener)) {
            throw new RuntimeException("Host Activity must Implement MainSignInFragment.SignInListener");
        }

        listener = (SignInListener) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection runs first because gaTrackLoginView below dereferences the injected
        // screenViewDispatch.
        Close5Application.getApp().getDataComponents().inject(this);
        signInEmailView = new SignInEmailViewModel(this);
        parseArgs();
        gaTrackLoginView();
    }

    private void gaTrackLoginView() {
        screenViewDispatch.dispatchScreenView(DispatchedScreen.withName("Login")
                .appendMetric(156, Analytics.V_INCREMENT).build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentLoginWithEmailBinding.inflate(inflater, container, false);
        // The focus request is posted to the view's queue, so it runs after inflation finishes
        // rather than during it.
        binding.emailLayout.post( () -> binding.emailLayout.requestFocus());

        binding.emailEditText.setOnFocusChangeListener(this);
        binding.passwordEditText.setOnFocusChangeListener(this);
        binding.emailEditText.addTextChangedListener(this);
        binding.passwordEditText.addTextChangedListener(this);

        // Mask the password input
        binding.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        binding.passwordForgot.setPaintFlags(0x0008);
        binding.passwordForgot.setOnClickListener(this);
        binding.loginWithEmailButton.setOnClickListener(this);
        // Pressing Enter on key up in the password field submits only when both fields have text;
        // otherwise it just closes the keyboard.
        binding.passwordEditText.setOnKeyListener((view, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                if (enableLoginButton()) {
                    binding.loginWithEmailButton.performClick();
                } else {
                    Utils.hideKeyboard(getContext(), getView());
                }
            }
            // Returning false leaves the key event unconsumed, so the default Enter handling still
            // runs.
            return false;
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(signInEmailView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Receives both this fragment and the host listener, and runs before the user can press
        // the Facebook button that calls startFacebookConnect.
        facebookLoginManager.initialize(this, listener);

        setupToolbar();
        initFacebookButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The navigation bar colour is switched with false here and back with true in onStop, so
        // the change lasts only while the fragment is started.
        Utils.updateNavigationBarColor(getActivity(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with its request code unchanged, so any filtering by code is
        // left to the manager.
        facebookLoginManager.onLoginSuccess(requestCode, resultCode, data);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) binding.toolbarLayout.findViewById(R.id.toolbar);

        // With a translucent status bar, the toolbar is measured unconstrained and its layout
        // height grown by the status bar height, for example 56 px plus 24 px gives 80 px.
        // Otherwise the container gets a small top padding instead.
        if (Utils.isTranslucentStatusBar(getActivity())) {
            ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams());
            toolbar.measure(0, 0);
            lp.height = toolbar.getMeasuredHeight() + Utils.getStatusBarHeight(getContext());
            toolbar.setTitle(null);
        } else {
            binding.fragmentContainer.setPadding(binding.fragmentContainer.getPaddingLeft(),
                getResources().getDimensionPixelSize(R.dimen.margin_small),
                binding.fragmentContainer.getPaddingRight(),
                binding.fragmentContainer.getPaddingBottom());
        }

        CustomFontTextView title = (CustomFontTextView) binding.toolbarLayout.findViewById(R.id.title);
        title.setText(R.string.login_text);

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initFacebookButton() {
        // Three leading spaces are added so the first can be replaced by the icon.
        SpannableString facebookButtonText = new SpannableString("\u0020\u0020\u0020" + getString(R.string.connect_with_facebook));
        Drawable fbDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fb_icon);
        // Bounds must be set because an ImageSpan draws the drawable at its bounds, which start
        // out empty.
        fbDrawable.setBounds(0, 0, fbDrawable.getIntrinsicWidth(), fbDrawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(fbDrawable, ImageSpan.ALIGN_BASELINE);
        // The span covers only index 0, swapping the first space for the icon. The remaining two
        // spaces separate the icon from the label.
        facebookButtonText.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.connectWithFacebookButton.setText(facebookButtonText);
        binding.connectWithFacebookButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Utils.updateNavigationBarColor(getActivity(), true);
        signInEmailView.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The keyboard is hidden before going back so it does not stay open over the
                // previous screen.
                Utils.hideKeyboard(getContext(), getView());
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setSignUpButtonClickable(boolean clickable) {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connectWithFacebookButton:
                facebookLoginManager.startFacebookConnect();
                break;
            case R.id.loginWithEmailButton:
                // The keyboard closes before the view model handles the click.
                Utils.hideKeyboard(getContext(), getView());
                signInEmailView.onSignInClicked();
                DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("NavSearch")
                        .addCategory("Search");
                courier.dispatchEvent(builder.build());
                break;
            case R.id.password_forgot:
                signInEmailView.onForgotPasswordClicked();
                break;
            default:
        }
    }

    /**
     * With no arguments, from and redirectTo stay null. A missing key also yields null.
     */
    private void parseArgs() {
        Bundle args = getArguments();
        if (args != null) {
            from = getArguments().getString(FROM_ARG);
            redirectTo = getArguments().getString(REDIRECT_TO_ARG);
        }
    }

    @Override
    public String getEmail() {
        return binding.emailEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return binding.passwordEditText.getText().toString();
    }

    /**
     * getActivity() must be non-null here, since device registration is started through it before
     * the keyboard is hidden and the host is told.
     */
    @Override
    public void onSignInSuccess() {
        Intent i = new Intent(getActivity(), RegisterIntentService.class);
        i.setAction("com.dallatec.close5.service.action.register.device");
        getActivity().startService(i);

        Utils.hideKeyboard(getContext(), getView());
        listener.onSignInSuccess();
    }

    /**
     * Both overloads show a snackbar on the root view: this one takes a string resource, the next
     * a ready message.
     */
    @Override
    public void onError(@StringRes int errorString) {
        SnackBarUtils.snackbarWithText(errorString, binding.getRoot());
    }

    @Override
    public void onError(String errorString) {
        SnackBarUtils.snackbarWithText(errorString, binding.getRoot());
    }

    /**
     * The error is enabled before the resource text is set. clearAllErrors later sets only null
     * messages.
     */
    @Override
    public void onEmailNotValid(@StringRes int errorString) {
        binding.emailLayout.setErrorEnabled(true);
        binding.emailLayout.setError(getResources().getString(errorString));
    }

    @Override
    public void onPasswordLengthNotValid(@StringRes int errorString) {
        binding.passwordLayout.setErrorEnabled(true);
        binding.passwordLayout.setError(getResources().getString(errorString));
    }

    @Override
    public void clearAllErrors() {
        binding.emailLayout.setError(null);
        binding.passwordLayout.setError(null);
    }

    /**
     * Visibility changes are posted to the view's queue, so they run on the main thread whichever
     * thread calls them. getView() must still be non-null at call time.
     */
    @Override
    public void showProgressBar() {
        getView().post(() -> binding.progressBar.setVisibility(View.VISIBLE));
    }

    @Override
    public void hideProgressBar() {
        getView().post(() -> binding.progressBar.setVisibility(View.GONE));
    }

    @Override
    public void hideKeyboard() {
        // Posted like the progress bar changes, so the keyboard closes on the main thread after
        // pending work.
        binding.loginWithEmailButton.post(() -> Utils.hideKeyboard(getContext(), getView()));
    }

    @Override
    public void onForgotPasswordClicked() {
        // Opens the password-reset page in whatever app handles a view intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/password-reset"));
        startActivity(intent);
    }

    /**
     * Only emptiness is checked, so a single space in each field enables the button. Format and
     * length problems are reported through onEmailNotValid and onPasswordLengthNotValid.
     */
    private boolean enableLoginButton() {
        return !TextUtils.isEmpty(binding.emailEditText.getText()) &&
                !TextUtils.isEmpty(binding.passwordEditText.getText());
    }

    /**
     * The plain hint shows only when the field is unfocused, empty and without an error. Gaining
     * focus, having text or showing an error switches it to the uppercase form.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.email_edit_text:
                binding.emailLayout.setHint(
                        !hasFocus && TextUtils.isEmpty(binding.emailEditText.getText()) && TextUtils.isEmpty(binding.emailLayout.getError())
                                ? getString(R.string.email_address)
                                : getString(R.string.email_address).toUpperCase());
                break;
            case R.id.password_edit_text:
                binding.passwordLayout.setHint(
                        !hasFocus && TextUtils.isEmpty(binding.passwordEditText.getText()) && TextUtils.isEmpty(binding.passwordLayout.getError())
                                ? getString(R.string.password)
                                : getString(R.string.password).toUpperCase());
            default:

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This watcher is shared by both fields and s does not say which one changed, so the
        // focused view identifies the field.
        View focusView = getActivity().getWindow().getCurrentFocus();
        if (null == focusView) return;

        // First-interaction tracking fires when an empty field is about to get exactly one
        // character. Typing "a" into a blank email field sends one event and sets hasBeenEdited,
        // so later edits send none. Pasting several characters into an empty field gives after
        // greater than 1 and is not tracked.
        if (TextUtils.isEmpty(s) && after == 1) {
            switch (focusView.getId()) {
                case R.id.email_edit_text:
                    if (!binding.emailEditText.hasBeenEdited()) {
                        signInEmailView.gaTrackFieldInteraction(getString(R.string.email_address));
                        binding.emailEditText.setHasBeenEdited(true);
                    }
                    break;
                case R.id.password_edit_text:
                    if (!binding.passwordEditText.hasBeenEdited()) {
                        signInEmailView.gaTrackFieldInteraction(getString(R.string.password));
                        binding.passwordEditText.setHasBeenEdited(true);
                    }
                    break;
                default:
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluated after every edit in either field, since both use this watcher.
        binding.loginWithEmailButton.setEnabled(enableLoginButton());
    }

}
