package com.dallatec.close5.notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.event.NotificationEvent;
import com.dallatec.close5.model.event.NotificationReceivedEvent;
import com.dallatec.close5.model.notification.Type;
import com.dallatec.close5.provider.AuthProvider;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Receives a push message (its data as the intent's extras: ref or k, alert or message, userId,
 * itemId, route), tells the open screens about it and has NotificationHandlerIntentService show
 * it.
 */
public class GcmIntentService extends IntentService {

    private static final String TAG = "GcmIntentService";

    @Inject AuthProvider authProvider;
    @Inject Bus bus;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GcmIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Close5Application.getApp().getDataComponents().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || extras.isEmpty()) {
            return;
        }
        NotificationEvent event = NotificationEvent.fromGcm(extras);
        Type type = event.notification.type;
        // Kahuna's silent pushes show nothing; messages, follows and item news are for a
        // signed-in user only.
        if (type == Type.KAHUNA_GHOST
                || (!authProvider.isUserAuthed() && type != Type.MARKETING && type != Type.OTHER)) {
            return;
        }
        // The Bus only takes posts on the main thread.
        NotificationReceivedEvent received = event.notification.id != null
                ? new NotificationReceivedEvent(type.name(), event.notification.id)
                : new NotificationReceivedEvent(type.name());
        mainHandler.post(() -> bus.post(received));
        NotificationHandlerIntentService.startBuildAction(this, event);
    }
}
