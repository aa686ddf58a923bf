/*
 * Declares the DBFlow database's name and schema version through the @Database annotation.
 */
package com.dallatec.close5.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = MainDataBase.NAME, version = MainDataBase.VERSION)
public class MainDataBase {
    public static final String NAME = "close5Main";

    public static final int VERSION = 3;
}
