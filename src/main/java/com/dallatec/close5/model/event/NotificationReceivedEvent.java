/*
 * Event naming a notification type and an item id, with the id defaulting to a sentinel when none
 * is given.
 */
package com.dallatec.close5.model.event;

public class NotificationReceivedEvent {

    /**
     * Compare itemId against this constant to detect the no-item case.
     */
    public static final String NO_ITEM_ID = "-abcd";

    public String itemId;

    public String notificationType;

    public NotificationReceivedEvent(String notificationType) {
        this.notificationType = notificationType;
        this.itemId = NO_ITEM_ID;
    }

    public NotificationReceivedEvent(String notificationType, String itemId) {
        this.notificationType = notificationType;
        this.itemId = itemId;
    }

}
