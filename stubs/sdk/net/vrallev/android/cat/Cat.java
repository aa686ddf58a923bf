// Stand-in for the cat logger's static Cat (net.vrallev.android:cat is not served; android-job
// 1.1.11 logs through it).
package net.vrallev.android.cat;

import android.util.Log;

public final class Cat {
    private Cat() {
    }

    public static void e(String message) {
        Log.e("Cat", message);
    }
}
