// Stand-in for the cat logger's CatLog (net.vrallev.android:cat is not served; android-job 1.1.11
// logs through it): formats a message and hands it to println.
package net.vrallev.android.cat;

import android.util.Log;

public abstract class CatLog {

    protected abstract void println(int priority, String message, Throwable t);

    public void d(String message) {
        println(Log.DEBUG, message, null);
    }

    public void d(String format, Object... args) {
        println(Log.DEBUG, String.format(format, args), null);
    }

    public void i(String message) {
        println(Log.INFO, message, null);
    }

    public void i(String format, Object... args) {
        println(Log.INFO, String.format(format, args), null);
    }

    public void w(String message) {
        println(Log.WARN, message, null);
    }

    public void w(String format, Object... args) {
        println(Log.WARN, String.format(format, args), null);
    }

    public void e(String message) {
        println(Log.ERROR, message, null);
    }

    public void e(String format, Object... args) {
        println(Log.ERROR, String.format(format, args), null);
    }

    public void e(Throwable t) {
        println(Log.ERROR, String.valueOf(t.getMessage()), t);
    }

    public void e(Throwable t, String format, Object... args) {
        println(Log.ERROR, String.format(format, args), t);
    }
}
