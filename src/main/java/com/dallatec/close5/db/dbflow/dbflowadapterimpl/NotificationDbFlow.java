/*
 * Persists notifications as NotificationEntry rows and hands them back as SimpleNotification
 * values. The Type is stored by its ordinal, so reads and writes both depend on the enum's
 * declaration order. Each insert stamps the current time and returns an id that is read back
 * within the same synchronized call.
 */
package com.dallatec.close5.db.dbflow.dbflowadapterimpl;

import com.dallatec.close5.db.adapterinterfaces.NotificationAdapter;
import com.dallatec.close5.model.notification.NotificationEntry;
import com.dallatec.close5.model.notification.NotificationEntry_Table;
import com.dallatec.close5.model.notification.SimpleNotification;
import com.dallatec.close5.model.notification.Type;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class NotificationDbFlow implements NotificationAdapter {

    @Override
    public List<SimpleNotification> getNotificationsByType(Type type) {
        // Filters on the stored ordinal and sorts receivedAt in descending order, newest first.
        // Reordering Type's constants, or adding one before existing ones, would make existing
        // rows match a different type.
        List<NotificationEntry> notificationEntries = SQLite.select()
                .from(NotificationEntry.class)
                .where(NotificationEntry_Table.notificationType.eq(type.ordinal()))
                .orderBy(NotificationEntry_Table.receivedAt,false).queryList();
        ArrayList<SimpleNotification> structs = new ArrayList<>();
        // Converts each entry with SimpleNotification.fromEntry, in list order. Observable.from
        // over a list with no scheduler runs synchronously, so structs is filled before the
        // return.
        Observable.from(notificationEntries)
                .map(SimpleNotification::fromEntry)
                .subscribe(structs::add, throwable -> {
                    // errors are ignored; the notifications collected so far are returned
                });
        return structs;
    }

    @Override
    public void clearNotifications() {
        // Deletes every notification row, whatever its type.
        SQLite.delete(NotificationEntry.class).execute();
    }

    @Override
    public synchronized int insertNotification(SimpleNotification theNotification) {
        // theNotification.id is written to the attributeId column, and receivedAt comes from the
        // device clock at insert time.
        SQLite.insert(NotificationEntry.class)
                .columns(NotificationEntry_Table.notificationType, NotificationEntry_Table.notificationContent, NotificationEntry_Table.linkUri, NotificationEntry_Table.username, NotificationEntry_Table.attributeId, NotificationEntry_Table.receivedAt)
                .values(theNotification.type.ordinal(), theNotification.message, theNotification.linkUri, theNotification.username,theNotification.id, System.currentTimeMillis())
                .execute();
        // The returned id is the highest notificationId in the table, read by a second query after
        // the insert while holding this adapter's lock.
        NotificationEntry entry = SQLite.select(Method.max(NotificationEntry_Table.notificationId).as("notificationId")).from(NotificationEntry.class).querySingle();
        return entry.getNotificationId();
    }
}
