// Stand-in for the cat logger's CatPrinter (net.vrallev.android:cat is not served; android-job
// 1.1.11 logs through it).
package net.vrallev.android.cat.print;

public interface CatPrinter {
    void println(int priority, String tag, String message, Throwable t);
}
