/*
 * Contract for notification storage: clear all notifications, list them by Type, and insert one
 * entry, getting back an int id for it.
 */
package com.dallatec.close5.db.adapterinterfaces;

import com.dallatec.close5.model.notification.SimpleNotification;
import com.dallatec.close5.model.notification.Type;

import java.util.List;

public interface NotificationAdapter {
    void clearNotifications();

    List<SimpleNotification> getNotificationsByType(Type type);

    int insertNotification(SimpleNotification theNotification);
}
