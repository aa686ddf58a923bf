package com.dallatec.close5.managers;

import android.os.HandlerThread;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Owns one background thread whose looper runs callbacks (such as location updates) off the
 * main thread.
 */
@Singleton
public class ComputationLooperManager {

    private HandlerThread thread;

    @Inject
    public ComputationLooperManager() {
        thread = new HandlerThread("ComputationLooper");
        thread.start();
    }

    public Looper getLooper() {
        return thread.getLooper();
    }
}
