/*
 * Attribute key strings for notifications: alert, message, ref and itemId.
 */
package com.dallatec.close5.constants;

public class Notifications {
    public static final String ATTR_ALERT = "alert";
    public static final String ATTR_MESSAGE = "message";
    public static final String ATTR_REF = "ref";
    public static final String ATTR_ITEM_ID = "itemId";
}
