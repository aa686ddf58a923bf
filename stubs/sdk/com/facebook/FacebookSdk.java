// Stand-in for the Facebook SDK's FacebookSdk (Facebook sign-in and sharing are outside
// services: plain stand-ins).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
