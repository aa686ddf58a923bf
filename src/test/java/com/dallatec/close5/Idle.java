package com.dallatec.close5;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Runs the main looper while the app's background work and the stub server answer: Retrofit, Rx's
 * main-thread scheduler and PubNub deliver on the main looper, which Robolectric runs only when a
 * test idles it. The looper's clock moves on with the real time waited, so work the app posts
 * with a delay runs too.
 */
public final class Idle {

    private Idle() {
    }

    /** Idles the main looper until the condition holds; fails after 60 seconds (the machine may be busy). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in 60 s");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Idles the main looper for the given time (for work whose end shows nothing). */
    public static void forMillis(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
