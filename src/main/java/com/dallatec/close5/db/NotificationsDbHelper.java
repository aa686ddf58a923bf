/*
 * Holds the notification adapter apart from the main helper, and notification() returns that same
 * instance on every call.
 */
package com.dallatec.close5.db;

import com.dallatec.close5.db.adapterinterfaces.NotificationAdapter;

public class NotificationsDbHelper {

    private NotificationAdapter notificationAdapter;

    public NotificationsDbHelper(NotificationAdapter adapter) {
        this.notificationAdapter = adapter;
    }

    public NotificationAdapter notification() {
        return this.notificationAdapter;
    }

}
