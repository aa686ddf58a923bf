/*
 * SimpleNotification subclass adding nothing; the implicit super call sets type OTHER.
 */
package com.dallatec.close5.model.notification;

public class MessageNotification extends SimpleNotification {

    public MessageNotification() {
    }

}
