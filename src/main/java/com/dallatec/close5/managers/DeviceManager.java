package com.dallatec.close5.managers;

import android.os.Build;

/**
 * Device models that need their own handling.
 */
public class DeviceManager {

    /**
     * The Galaxy S5 models (SM-G900...).
     */
    public static boolean isSamsungS5() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.startsWith("SM-G900");
    }
}
