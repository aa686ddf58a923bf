/*
 * Holds contact-type codes, an @IntDef annotation that restricts int parameters to those codes,
 * and two avatar URL patterns.
 */
package com.dallatec.close5.provider;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class Constants {
    public static final int EMAIL = 1;
    public static final int PHONE = 2;
    public static final int CHOOSE = 3;
    public static final int FACEBOOK = 4;
    public static final int TWITTER = 5;
    public static final int OTHER = 6;
    public static final int WHATSAPP = 7;

    public static final String PUBLIC_IMAGE_PATTERN = "/public/u/avatar";
    /**
     * A regular expression: the slashes are escaped, while the unescaped dots match any character.
     */
    public static final String PLACEHOLDER_URL_PATTERN = "https:\\/\\/static.app.example\\/public\\/u\\/.*";

    /**
     * SOURCE retention means the check is made only by lint at build time. Nothing is kept at
     * runtime.
     */
    @IntDef( { EMAIL, PHONE, CHOOSE, FACEBOOK, TWITTER, OTHER, WHATSAPP })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactType {}

    public abstract void setContactType();
    public abstract int getContactType();
}
