package com.dallatec.close5.notification;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.db.NotificationsDbHelper;
import com.dallatec.close5.model.event.NotificationEvent;
import com.dallatec.close5.model.notification.SimpleNotification;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.utils.StackGenerator;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Shows a notification event: in the app while one of its screens is in front, else as a system
 * notification whose tap opens the screens the event leads to. Stored notifications of one type
 * are shown as one notification that opens the list of that type.
 */
public class NotificationHandlerIntentService extends IntentService {

    private static final String TAG = "NotificationHandler";
    private static final String EXTRA_EVENT = "notification_event";
    /**
     * One system notification per notification type: its id is this plus the type's ordinal.
     */
    private static final int NOTIFICATION_ID_BASE = 10100;

    @Inject NotificationManagerCompat notificationManager;
    @Inject Bus bus;
    @Inject AuthProvider authProvider;
    @Inject NotificationsDbHelper notificationsDbHelper;

    public NotificationHandlerIntentService() {
        super(TAG);
    }

    public static void startBuildAction(Context context, NotificationEvent event) {
        Intent intent = new Intent(context, NotificationHandlerIntentService.class);
        intent.putExtra(EXTRA_EVENT, event);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Close5Application.getApp().getDataComponents().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationEvent event = intent != null ? intent.getParcelableExtra(EXTRA_EVENT) : null;
        if (event == null || event.notification == null || event.notification.type == null) {
            return;
        }
        SimpleNotification notification = event.notification;

        if (Close5Application.getApp().getDataComponents().suppressionHandler().isSuppressing()) {
            // The Bus only takes posts on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> bus.post(event));
            return;
        }

        int requestCode = notificationsDbHelper.notification().insertNotification(notification);
        int storedOfType = notificationsDbHelper.notification().getNotificationsByType(notification.type).size();

        // Builds the screens to open; loading an item or a conversation blocks this worker thread.
        StackGenerator stack = StackGenerator.context(this);
        Uri link = notification.linkUri != null ? Uri.parse(notification.linkUri) : null;
        if (link != null && link.getHost() != null) {
            stack.uri(link);
        } else if (storedOfType > 1) {
            stack.genericPlural(notification.type);
        } else {
            stack.notification(notification);
        }
        PendingIntent contentIntent = stack.get().getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.icon_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(notification.message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (storedOfType > 1) {
            builder.setNumber(storedOfType);
        }
        notificationManager.notify(NOTIFICATION_ID_BASE + notification.type.ordinal(), builder.build());
    }
}
