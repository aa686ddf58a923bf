/*
 * Registers a Date type converter, then builds both database definitions, each of which adds its
 * table adapters to this holder.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * This is generated code. Please do not modify */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    new ItemsDatabaseclose5Items_Database(this);
    new MainDataBaseclose5Main_Database(this);
  }
}
