/*
 * Callers start the service through clearNotifications. onCreate injects the database helper
 * before any intent is handled. onHandleIntent then clears the stored notifications and cancels
 * the status-bar ones on the IntentService worker thread.
 */
package com.dallatec.close5.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.db.NotificationsDbHelper;

import javax.inject.Inject;

/**
 * Forgets the stored notifications and removes the app's notifications from the status bar, once
 * the user has come to the app.
 */
public class ClearNotificationsIntentService extends IntentService {

    private static final String TAG = "ClearNotifications";

    @Inject NotificationsDbHelper notificationsDbHelper;

    public ClearNotificationsIntentService() {
        super(TAG);
    }

    public static void clearNotifications(Context context) {
        context.startService(new Intent(context, ClearNotificationsIntentService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here because onHandleIntent uses notificationsDbHelper, which
        // stays null until it is injected.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationsDbHelper.notification().clearNotifications();
        NotificationManagerCompat.from(this).cancelAll();
    }
}
