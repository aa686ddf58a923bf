/*
 * Shared string keys for the login and sign-up screens: argument and extra names, flags, and the
 * destinations a redirect can name.
 */
package com.dallatec.close5.ui.login;

public class LoginSignupConstants {

    public static final String SIGNUP_ACTION = "Sign up";
    public static final String EMAIL_VERIFICATION = "emailVerification";
    public static final String FIRST_ATTEMPT = "first_attempt";
    public static final String HOST_ARG = "host";
    public static final String FROM_ARG = "from";
    public static final String IS_SHOW_SIGN_UP_ARG = "isShowSignup";
    public static final String IS_ONBOARDING_ARG = "isOnBoarding";
    public static final String REDIRECT_TO_ARG = "redirectTo";

    /**
     * Candidate values for the redirectTo argument.
     */
    public static final class RedirectTo {
        public static final String MESSAGES = "messages";
        public static final String PROFILE = "profile";
        public static final String NEW_ITEM = "newitem";
    }

}
