/*
 * Holds one result string marking a cancelled Facebook post.
 */
package com.dallatec.close5.constants;

/**
 * Result constants.
 */
public final class Results {

    public static final String FACEBOOK_POST_CANCELLED = "-0x3";

}
