/*
 * Exception carrying a numeric reason for a failed location lookup: not allowed, not enabled or
 * not available.
 */
package com.dallatec.close5.provider.location;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocationException extends Exception {

    /**
     * The IntDef has source retention, so only lint checks that type arguments are one of the
     * three constants; at run time any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOCATION_EXCEPTION_NOT_ALLOWED, LOCATION_EXCEPTION_NOT_ENABLED, LOCATION_EXCEPTION_NOT_AVAILABLE})
    public @interface ExceptionType {}

    public static final int LOCATION_EXCEPTION_NOT_ALLOWED = 1;
    public static final int LOCATION_EXCEPTION_NOT_ENABLED = 2;
    public static final int LOCATION_EXCEPTION_NOT_AVAILABLE = 3;

    private @ExceptionType int type;

    private String message;

    /**
     * Without a message argument, the stored message is the empty string rather than null.
     */
    public LocationException(@ExceptionType int type) {
        this.type = type;
        this.message = "";
    }

    public LocationException(@ExceptionType int type, String message) {
        this.type = type;
        this.message = message;
    }
    public
    @ExceptionType
    int getExceptionType() {
        return type;
    }
}
