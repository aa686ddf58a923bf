/*
 * Persistent notification row stored through DBFlow, whose adapter NotificationEntry_Table maps
 * each private field to a column through these getters and setters. The Type is stored as its enum
 * ordinal, so the int column depends on the declaration order of Type's constants. notificationId
 * is the auto-incrementing key and stays 0 until the adapter writes back the database id.
 */
package com.dallatec.close5.model.notification;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class NotificationEntry extends BaseModel {

    private String username;

    private String linkUri;

    private int notificationId;

    private int notificationType;

    private String notificationContent;

    private int receivedAt;

    private String attributeId;

    /**
     * notificationId is left unset, so a new entry counts as unsaved with id 0 until insertion
     * assigns one. For example, Type.FOLLOW is stored as 1.
     */
    public NotificationEntry(Type notificationType, String notificationContent, int receivedAt,
                             String linkUri, String username, String attributeId) {
        this.notificationType = notificationType.ordinal();
        this.notificationContent = notificationContent;
        this.receivedAt = receivedAt;
        this.linkUri = linkUri;
        this.attributeId = attributeId;
        this.username = username;
    }

    /**
     * DBFlow creates instances through this constructor in newInstance, before filling the fields
     * from a cursor.
     */
    public NotificationEntry() {
        // required for persistance
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLinkUri() {
        return linkUri;
    }

    public void setLinkUri(String linkUri) {
        this.linkUri = linkUri;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Stores type.ordinal(); SimpleNotification.fromEntry turns it back through Type.values().
     */
    public void setNotificationTypeWithType(Type type) {
        this.notificationType = type.ordinal();
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public int getReceivedAt() {
        return receivedAt;
    }

    public void setReceivedAt(int receivedAt) {
        this.receivedAt = receivedAt;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

}
