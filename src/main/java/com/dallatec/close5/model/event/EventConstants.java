/*
 * Defines the two string values allowed as FragmentEvent types. The nested FragmentEvent
 * annotation has SOURCE retention, so lint checks the arguments at build time but nothing of it
 * exists at runtime.
 */
package com.dallatec.close5.model.event;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class EventConstants {
    public static final String SHOW_INVITE_BTN = "event_show_invite";

    public static final String HIDE_INVITE_BTN = "event_hide_invite";

    @StringDef({
            SHOW_INVITE_BTN,
            HIDE_INVITE_BTN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FragmentEvent {
    }
}
