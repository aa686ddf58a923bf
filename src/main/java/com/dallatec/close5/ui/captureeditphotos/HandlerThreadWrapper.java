/*
 * Runs Runnables one at a time, in send order, on a background thread started at construction.
 * Each one is queued as a Message tagged with the caller's what code.
 */
package com.dallatec.close5.ui.captureeditphotos;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class HandlerThreadWrapper {

    private final HandlerThread handlerThread = new HandlerThread("HandlerThreadWrapper");
    private final Handler workerHandler;

    public HandlerThreadWrapper() {

        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }


    public void processOnBackground(Runnable runnable, int what){
        Message message = Message.obtain(workerHandler, runnable);
        message.what = what;
        workerHandler.sendMessage(message);
    }

}
