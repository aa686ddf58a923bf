/*
 * String names for account actions and navigation targets. USER_PROFILE holds "users" and
 * VIEW_ITEM holds "items", so a value does not always match its constant's name.
 */
package com.dallatec.close5.constants;

/**
 * Action name constants.
 */
public final class Action {

    public static final String SIGN_UP = "signup";
    public static final String SIGN_IN = "signin";
    public static final String INVITE = "invite";

    public static final String DISCOVER = "discover";
    public static final String PROFILE = "profile";
    public static final String BUYING = "buying";
    public static final String SELLING = "selling";
    public static final String SEARCH = "search";
    public static final String USER_PROFILE = "users";
    public static final String CAMERA = "camera";
    public static final String VIEW_ITEM = "items";

}
