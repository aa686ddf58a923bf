package com.dallatec.close5.model;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Holds the LightItem table, kept apart from MainDataBase.
 */
@Database(name = ItemsDatabase.NAME, version = ItemsDatabase.VERSION)
public class ItemsDatabase {
    public static final String NAME = "close5Items";

    public static final int VERSION = 1;
}
