package com.dallatec.close5;

/**
 * Fixed settings of the app.
 */
public class Close5Config {

    /**
     * Read permissions asked for at Facebook sign-in: the profile and the email address.
     */
    public static final String[] FACEBOOK_PERMISSIONS = {"public_profile", "email"};
}
