// Stand-in for Apptentive (an in-app feedback service: plain stand-in). It has no interactions to
// show and no message center to open, so engage and showMessageCenter answer false.
package com.apptentive.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class Apptentive {
    private Apptentive() {
    }

    public static boolean engage(Context context, String event) {
        Log.d("Apptentive", "event " + event);
        return false;
    }

    public static boolean showMessageCenter(Context context) {
        return false;
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}
