/*
 * Describes the single-table database close5Items at schema version 1 and ties it to the
 * ItemsDatabase class; the constructor registers the LightItem table adapter with the holder it is
 * given.
 */
package com.raizlabs.android.dbflow.config;

import com.dallatec.close5.model.ItemsDatabase;
import com.dallatec.close5.model.LightItem_Table;

/**
 * This is generated code. Please do not modify */
public final class ItemsDatabaseclose5Items_Database extends DatabaseDefinition {
  public ItemsDatabaseclose5Items_Database(DatabaseHolder holder) {
    addModelAdapter(new LightItem_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ItemsDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    return "close5Items";
  }
}
