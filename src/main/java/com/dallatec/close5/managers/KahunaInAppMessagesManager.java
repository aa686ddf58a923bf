package com.dallatec.close5.managers;

import android.app.Activity;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.kahuna.sdk.Kahuna;

/**
 * Hooks the screen in front into Kahuna's in-app messages: the screen registered last is Kahuna's
 * one listener and shows each message that arrives in an alert, until it unregisters.
 */
public class KahunaInAppMessagesManager {

    public static void registerKahunaMessageListener(Activity activity) {
        Kahuna.getInstance().registerInAppMessageListener(message -> activity.runOnUiThread(() ->
                Utils.buildAlertDialog(activity, activity.getString(R.string.app_name), message, null).show()));
    }

    public static void unregisterKahunaMessageListener() {
        Kahuna.getInstance().unregisterInAppMessageListener();
    }
}
