/*
 * Holds a database helper that the dependency injector passes in through the constructor.
 */
package com.dallatec.close5.managers.notification;

import com.dallatec.close5.db.DbHelper;

import javax.inject.Inject;

public class NotificationDataManager {

    public DbHelper helper;

    @Inject
    public NotificationDataManager(DbHelper helper) {
        this.helper = helper;
    }
}
