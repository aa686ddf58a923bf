// Stand-in for the cat logger's CatLazy (net.vrallev.android:cat is not served; android-job
// 1.1.11's JobCat extends it): writes to logcat under its tag.
package net.vrallev.android.cat.instance;

import android.util.Log;

import net.vrallev.android.cat.CatLog;

public class CatLazy extends CatLog {

    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void println(int priority, String message, Throwable t) {
        Log.println(priority, getTag(), t == null ? message : message + '\n' + Log.getStackTraceString(t));
    }
}
