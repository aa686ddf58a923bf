/*
 * Runs the create-account screen for email sign-up, acting as the view that SignUpViewModel
 * drives. Edits in the name, email and password fields feed one shared text watcher and focus
 * listener, which enable the create button, restyle the field hints and log each field's first
 * interaction. Tapping the button, or pressing Enter in the password field, sends the typed email
 * to the view model. The view model then calls back into this fragment to show field errors,
 * toggle the progress bar and button, or report success, which registers the device and hands
 * control to the host activity through SignInListener.
 */
package com.dallatec.close5.ui.login.signupwithemail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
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
import com.dallatec.close5.databinding.FragmentCreateAccountBinding;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.RegisterIntentService;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.login.SignInListener;
import com.dallatec.close5.utils.SnackBarUtils;
import com.dallatec.close5.view.PasswordTextVisibilityListener;
import com.dallatec.close5.view.customfont.CustomFontTextView;

import javax.inject.Inject;

/**
 * One instance is registered as the text watcher and focus listener for all three input fields, so
 * each callback has to work out which field it is handling.
 */
public class CreateAccountFragment extends BaseFragmentV2 implements TextWatcher, View.OnFocusChangeListener,
        SignUpViewModel.SignUpView, PasswordTextVisibilityListener {

    public static final String TAG = "CreateAccountFragment";

    @Inject
    EventCourier eventCourier;

    @Inject
    DeepLinkManager deepLinkManager;

    @Inject
    ScreenViewDispatch screenDispatch;

    @Inject
    AuthProvider provider;

    /**
     * Assigned in onAttach from the host activity and used only once sign-up succeeds.
     */
    private SignInListener listener;
    /**
     * Created in onCreateView; every view access in this class goes through it, so those accesses
     * assume the view has been inflated.
     */
    FragmentCreateAccountBinding binding;

    private SignUpViewModel signUpViewModel;

    /**
     * Saved and restored across recreation; clearAllErrors sets it to false.
     */
    private boolean firstAttempt = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SignInListener, otherwise attaching fails immediately instead of
        // failing later on success.
        if (context instanceof SignInListener) {
            listener = (SignInListener) context;
        } else {
            throw new RuntimeException("Host Activity must Implement MainSignInFragment.SignInListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Injection has to run before the dispatches below, because screenDispatch is one of the
        // injected fields.
        Close5Application.getApp().getDataComponents().inject(this);

        screenDispatch.dispatchScreenView(
                DispatchedScreen
                        .withName("UserRegistrationForm")
                        .appendMetric(152, Analytics.V_INCREMENT)
                        .build()
        );

        // A second screen view, named after the phone-field variant picked in
        // getSignUpAnalyticsScreen.
        screenDispatch.dispatchScreenView(
                DispatchedScreen
                        .withName(getSignUpAnalyticsScreen())
                        .build()
        );

        // The view model is given this fragment as its view and lives until onDestroy.
        signUpViewModel = new SignUpViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentCreateAccountBinding.inflate(inflater, container, false);

        // Posted so that focus is requested after the layout has been attached and laid out, not
        // during inflation.
        binding.fullNameLayout.post(() -> binding.fullNameLayout.requestFocus());

        binding.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // On Enter key-up, sign-up starts only when all three fields are non-empty; otherwise the
        // keyboard is just dismissed. Returning false leaves the key event unconsumed.
        binding.passwordEditText.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                if (enableCreateAccountButton()) {
                    signUpViewModel.onSignUpClicked(getEmail());
                } else {
                    hideKeyboard();
                }
            }
            return false;
        });

        binding.fullNameEditText.addTextChangedListener(this);
        binding.emailEditText.addTextChangedListener(this);
        binding.passwordEditText.addTextChangedListener(this);

        binding.fullNameEditText.setOnFocusChangeListener(this);
        binding.emailEditText.setOnFocusChangeListener(this);
        binding.passwordEditText.setOnFocusChangeListener(this);

        binding.passwordLayout.setTextVisibilityListener(this);

        // Both this button and the Enter key pass only the email; the view model reads the other
        // values through the SignUpView getters.
        binding.createAccountButton.setOnClickListener(view -> signUpViewModel.onSignUpClicked(getEmail()));

        initTermsAndConditions();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding the view model happens after onCreateView has returned the inflated root.
        binding.setViewModel(signUpViewModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with onStop, which restores the navigation bar colour by passing true.
        Utils.updateNavigationBarColor(getActivity(), false);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) binding.toolbarLayout.findViewById(R.id.toolbar);

        // With a translucent status bar the toolbar is made taller so it sits under the status
        // bar. measure(0, 0) uses unspecified specs, giving its natural height; for example 56
        // plus a 24 status bar gives 80.
        if (Utils.isTranslucentStatusBar(getActivity())) {
            toolbar.measure(0, 0);
            int appBarHeight = toolbar.getMeasuredHeight() + Utils.getStatusBarHeight(getContext());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            mlp.height = appBarHeight;
            toolbar.setTitle(null);
        } else {
            // Without a translucent status bar only the form's top padding changes, to
            // margin_small, and the other three sides keep their values.
            binding.createAccountForm.setPadding(
                    binding.createAccountForm.getPaddingLeft(),
                    getResources().getDimensionPixelSize(R.dimen.margin_small),
                    binding.createAccountForm.getPaddingRight(),
                    binding.createAccountForm.getPaddingBottom()
            );
        }

        ((CustomFontTextView) binding.toolbarLayout.findViewById(R.id.title)).setText(R.string.title_create_account);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The disclaimer resource has to contain both link phrases, because indexOf returns -1 for a
     * missing phrase and setSpan then throws for the negative start index.
     */
    private void initTermsAndConditions() {
        String disclaimer = getString(R.string.sign_up_disclaimer);
        SpannableString disclaimerText = new SpannableString(disclaimer);
        final String termsOfService = getString(R.string.terms_of_service);
        final String privacyPolicy = getString(R.string.privacy_policy);
        final int termsOfServiceStartIndex = disclaimer.indexOf(termsOfService);
        final int termsOfServiceEndIndex = termsOfServiceStartIndex + termsOfService.length();
        // Each phrase gets an underline and a clickable span over the same range, so the visible
        // underline matches exactly what can be tapped.
        disclaimerText.setSpan(new UnderlineSpan(), termsOfServiceStartIndex, termsOfServiceEndIndex, 0);

        final int privacyPolicyStartIndex = disclaimer.indexOf(privacyPolicy);
        final int privacyPolicyEndIndex = privacyPolicyStartIndex + privacyPolicy.length();
        disclaimerText.setSpan(new UnderlineSpan(), privacyPolicyStartIndex, privacyPolicyEndIndex, 0);

        disclaimerText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utils.loadUrlInNewBrowser("http://www.shop.example/terms", getActivity());
                // The analytics event is sent after the browser is asked to open the page.
                gaTrackTermsOfUse();
            }
        }, termsOfServiceStartIndex, termsOfServiceEndIndex, 0);

        disclaimerText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utils.loadUrlInNewBrowser("https://www.shop.example/privacy", getActivity());
                gaTrackPrivacyPolicy();
            }
        }, privacyPolicyStartIndex, privacyPolicyEndIndex, 0);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.disclaimerText.setText(disclaimerText);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // When the key is missing the default is false, not the field's initial true.
            firstAttempt = savedInstanceState.getBoolean("first_attempt", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("first_attempt", firstAttempt);
    }

    @Override
    public void onStop() {
        super.onStop();
        Utils.updateNavigationBarColor(getActivity(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view model created in onCreate.
        signUpViewModel.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The keyboard is hidden before navigating back so that it does not stay open over
                // the previous screen.
                hideKeyboard();
                getActivity().onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void setSignUpButtonClickable(boolean clickable) {
        // Posted to the button, so the change runs on the UI thread even when the view model calls
        // this from another thread.
        binding.createAccountButton.post(() -> binding.createAccountButton.setClickable(clickable));
    }

    private void gaTrackTermsOfUse() {
        // Logs a tap on the terms link under the registration-form category.
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("LegalTermsOfUse")
                .addCategory("UserRegistrationForm");

        courier.dispatchEvent(builder.build());
    }

    private void gaTrackPrivacyPolicy() {
        // Same as gaTrackTermsOfUse, but with the privacy action.
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("LegalPrivacyPolicy")
                .addCategory("UserRegistrationForm");

        courier.dispatchEvent(builder.build());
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
     * Splits at the first space: "Ana Maria Lopez" gives "Ana", and a name with no space such as
     * "Ana" gives an empty string.
     */
    @Override
    public String getFirstName() {
        final String fullName = getFullName();
        final int indexOfSpace = fullName.indexOf(" ");

        if (!TextUtils.isEmpty(fullName) && indexOfSpace != -1) {
            return fullName.substring(0, fullName.indexOf(" "));
        }

        return "";
    }

    /**
     * Everything after the first space: "Ana Maria Lopez" gives "Maria Lopez", and "Ana" gives an
     * empty string. A trailing space, as in "Ana ", also gives an empty string.
     */
    @Override
    public String getLastName() {
        final String fullName = getFullName();
        final int indexOfSpace = fullName.indexOf(" ");

        if (!TextUtils.isEmpty(fullName) && indexOfSpace != -1) {
            return fullName.substring(fullName.indexOf(" ") + 1);
        }

        return "";
    }

    @Override
    public String getFullName() {
        return binding.fullNameEditText.getText().toString();
    }

    /**
     * No phone input is bound in this form, so the view model gets null.
     */
    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public void onError(@StringRes int errorString) {
        SnackBarUtils.snackbarWithText(errorString, binding.getRoot());
    }

    @Override
    public void onError(String message) {
        SnackBarUtils.snackbarWithText(message, binding.getRoot());
    }

    /**
     * Starts the device registration service before notifying the listener, which sets the result
     * and finishes the activity.
     */
    @UiThread
    @Override
    public void onSignUpSuccess() {
        // The order is device registration, then deep-link identity using the user id now held by
        // the provider, then the sign-up action, then hiding the keyboard, and finally the
        // listener call.
        sendDeviceId();
        deepLinkManager.setUserIdentity(provider.getUserId());
        deepLinkManager.sendCustomAction("Sign up");
        Utils.hideKeyboard(getContext(), getView());
        listener.onSignInSuccess();
    }

    private String getSignUpAnalyticsScreen() {
        // Hidden phone field gives NoPhone. A visible field gives PhoneOptional when optional and
        // PhoneMandatory otherwise.
        String screenName;
        if (!ABManager.isPhoneFieldVisible()) {
            screenName = "SignUp-NoPhone";
        } else if (ABManager.isPhoneFieldOptional()) {
            screenName = "SignUp-PhoneOptional";
        } else {
            screenName = "SignUp-PhoneMandatory";
        }
        return screenName;
    }

    @Override
    public void onNameNotValid(@StringRes int errorString) {
        binding.fullNameLayout.setErrorEnabled(true);
        binding.fullNameLayout.setError(getString(errorString));
    }

    @Override
    public void onEmailNotValid(@StringRes int errorString) {
        binding.emailLayout.setErrorEnabled(true);
        binding.emailLayout.setError(getString(errorString));
    }

    @Override
    public void onPasswordLengthNotValid(@StringRes int errorString) {
        binding.passwordLayout.setErrorEnabled(true);
        binding.passwordLayout.setError(getString(errorString));
    }

    @Override
    public void clearAllErrors() {
        firstAttempt = false;
        binding.fullNameLayout.setError(null);
        binding.emailLayout.setError(null);
        binding.passwordLayout.setError(null);
    }

    @Override
    public void showProgressBar() {
        // Posted for the same threading reason as setSignUpButtonClickable, and hideProgressBar
        // does the same.
        binding.progressBar.post(() -> binding.progressBar.setVisibility(View.VISIBLE));
    }

    @Override
    public void hideProgressBar() {
        binding.progressBar.post(() -> binding.progressBar.setVisibility(View.GONE));
    }

    @Override
    public void hideKeyboard() {
        Utils.hideKeyboard(getContext(), getView());
    }

    private void sendDeviceId() {
        // Starts RegisterIntentService with the device-registration action, through the activity's
        // context.
        final Intent registerIntentService = new Intent(getActivity(), RegisterIntentService.class);
        registerIntentService.setAction("com.dallatec.close5.service.action.register.device");
        getActivity().startService(registerIntentService);
    }

    /**
     * Checks only that each field is non-empty; the format and length checks are done by the view
     * model.
     */
    private boolean enableCreateAccountButton() {
        return !TextUtils.isEmpty(binding.fullNameEditText.getText())
                && !TextUtils.isEmpty(binding.emailEditText.getText())
                && !TextUtils.isEmpty(binding.passwordEditText.getText());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.full_name_edit_text:
                // Each field shows its plain hint only when it is unfocused, empty and free of
                // errors. Focus, typed text or an error switches the hint to the uppercase form of
                // the same string resource.
                binding.fullNameLayout.setHint(!hasFocus &&
                        TextUtils.isEmpty(binding.fullNameEditText.getText()) &&
                        TextUtils.isEmpty(binding.fullNameLayout.getError()) ?
                        getString(R.string.full_name) : getString(R.string.full_name).toUpperCase());
                break;
            case R.id.email_edit_text:
                binding.emailLayout.setHint(
                        !hasFocus && TextUtils.isEmpty(binding.emailEditText.getText()) &&
                                TextUtils.isEmpty(binding.emailLayout.getError()) ?
                                getString(R.string.email_address) : getString(R.string.email_address).toUpperCase());
                break;
            case R.id.password_edit_text:
                binding.passwordLayout.setHint(!hasFocus &&
                        TextUtils.isEmpty(binding.passwordEditText.getText()) &&
                        TextUtils.isEmpty(binding.passwordLayout.getError()) ?
                        getString(R.string.password) : getString(R.string.password).toUpperCase());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The shared watcher's CharSequence does not say which field changed, so the field with
        // window focus is used. This counts only a single character typed into an empty field: a
        // paste of several characters gives after > 1 and is skipped.
        View editText = getActivity().getWindow().getCurrentFocus();
        if (editText != null && TextUtils.isEmpty(s) && after == 1) {
            switch (editText.getId()) {
                case R.id.full_name_edit_text:
                    // The hasBeenEdited flag on each field means the interaction event is sent at
                    // most once per field, even if the user clears the field and types again.
                    if (!binding.fullNameEditText.hasBeenEdited()) {
                        signUpViewModel.gaTrackFieldInteraction(getString(R.string.full_name));
                        binding.fullNameEditText.setHasBeenEdited(true);
                    }
                    break;
                case R.id.email_edit_text:
                    if (!binding.emailEditText.hasBeenEdited()) {
                        signUpViewModel.gaTrackFieldInteraction(getString(R.string.email_address));
                        binding.emailEditText.setHasBeenEdited(true);
                    }
                    break;
                case R.id.password_edit_text:
                    if (!binding.passwordEditText.hasBeenEdited()) {
                        signUpViewModel.gaTrackFieldInteraction(getString(R.string.password));
                        binding.passwordEditText.setHasBeenEdited(true);
                    }
                    break;
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // purposely not implemented
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit in any of the three fields, so the button's enabled state always
        // reflects the current contents.
        binding.createAccountButton.setEnabled(enableCreateAccountButton());
    }

    @Override
    public void onPasswordTextVisibilityChanged() {
        // Logs each change of password visibility made from the password layout's reveal control.
        signUpViewModel.gaTrackPasswordRevealer();
    }
}
