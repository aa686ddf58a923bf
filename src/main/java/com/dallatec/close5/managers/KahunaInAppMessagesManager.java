package com.dallatec.close5.managers;

import android.app.Activity;

/**
 * Hooks the screen in front into Kahuna's in-app messages. Kahuna is a stand-in here (no
 * marketing service sends messages), so there is nothing to register: both calls do nothing.
 */
public class KahunaInAppMessagesManager {

    public static void registerKahunaMessageListener(Activity activity) {
    }

    public static void unregisterKahunaMessageListener() {
    }
}
