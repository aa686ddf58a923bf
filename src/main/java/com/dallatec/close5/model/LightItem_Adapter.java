/*
 * Maps LightItem objects to and from the `LightItem` SQLite table for DBFlow, using five columns:
 * id, userId, searchQuery, isCategory and timestamp. The ContentValues path, the 1-based statement
 * binding and the insert SQL all share one column order, so a change to any of them has to be made
 * in the others too. isCategory is stored as 1 or 0, and the text `id` primary key is what exists
 * looks up. No type converter is needed, so the constructor does not use the holder.
 */
package com.dallatec.close5.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class LightItem_Adapter extends ModelAdapter<LightItem> {

  public LightItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LightItem> getModelClass() {
    return LightItem.class;
  }

  @Override
  public final String getTableName() {
    return "`LightItem`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the same static array on every call, so callers must not change its contents.
    return LightItem_Table.ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LightItem model) {
    // Nullable text fields write an explicit null so every column key is present in the values.
    if (model.id != null) {
      values.put(LightItem_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(LightItem_Table.id.getCursorKey());
    }

    if (model.userId != null) {
      values.put(LightItem_Table.userId.getCursorKey(), model.userId);
    } else {
      values.putNull(LightItem_Table.userId.getCursorKey());
    }

    if (model.searchQuery != null) {
      values.put(LightItem_Table.searchQuery.getCursorKey(), model.searchQuery);
    } else {
      values.putNull(LightItem_Table.searchQuery.getCursorKey());
    }

    // Stored as 1 or 0 because SQLite has no boolean type; loadFromCursor reads only 1 as true.
    values.put(LightItem_Table.isCategory.getCursorKey(), model.isCategory ? 1 : 0);

    // timestamp is a primitive long, so it is always written, with 0 when unset.
    values.put(LightItem_Table.timestamp.getCursorKey(), model.timestamp);

  }

  @Override
  public final void bindToContentValues(ContentValues values, LightItem model) {
    // Updates reuse the insert mapping, so all five columns, id included, are rewritten.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LightItem model, int start) {
    // Positions start+1 to start+5 follow the column order of getInsertStatementQuery; with start
    // 0, id is 1 and timestamp is 5.
    if (model.id != null) {
      statement.bindString(start + 1, model.id);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.userId != null) {
      statement.bindString(start + 2, model.userId);
    } else {
      statement.bindNull(start + 2);
    }

    if (model.searchQuery != null) {
      statement.bindString(start + 3, model.searchQuery);
    } else {
      statement.bindNull(start + 3);
    }

    statement.bindLong(start + 4, model.isCategory ? 1 : 0);

    statement.bindLong(start + 5, model.timestamp);

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LightItem model) {
    // Start 0 lines the five bindings up with the five placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `LightItem`(`id`,`userId`,`searchQuery`,`isCategory`,`timestamp`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so both statement kinds bind in the same order.
    return "INSERT INTO `LightItem`(`id`,`userId`,`searchQuery`,`isCategory`,`timestamp`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is the only constrained column; the other four accept any value, including NULL.
    return "CREATE TABLE IF NOT EXISTS `LightItem`(`id` TEXT,`userId` TEXT,`searchQuery` TEXT,`isCategory` INTEGER,`timestamp` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LightItem model) {
    // Columns are found by name, so a partial cursor still loads; an absent or NULL column resets
    // the field to null, false or 0.
    int index = -1;
    index = cursor.getColumnIndex("id");
    if (index != -1 && !cursor.isNull(index)) {
      model.id = cursor.getString(index);
    } else {
      model.id = null;
    }

    index = cursor.getColumnIndex("userId");
    if (index != -1 && !cursor.isNull(index)) {
      model.userId = cursor.getString(index);
    } else {
      model.userId = null;
    }

    index = cursor.getColumnIndex("searchQuery");
    if (index != -1 && !cursor.isNull(index)) {
      model.searchQuery = cursor.getString(index);
    } else {
      model.searchQuery = null;
    }

    index = cursor.getColumnIndex("isCategory");
    if (index != -1 && !cursor.isNull(index)) {
      model.isCategory = cursor.getInt(index) == 1;
    } else {
      model.isCategory = false;
    }

    index = cursor.getColumnIndex("timestamp");
    if (index != -1 && !cursor.isNull(index)) {
      // The value is read as a long, matching the bindLong used on write.
      model.timestamp = cursor.getLong(index);
    } else {
      model.timestamp = 0;
    }

  }

  @Override
  public final boolean exists(LightItem model, DatabaseWrapper wrapper) {
    // Runs a COUNT query on each call and is true when a row with this model's id exists.
    return new Select(Method.count()).from(LightItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LightItem model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches on `id` alone.
    clause.and(LightItem_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final LightItem newInstance() {
    return new LightItem();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Name lookup is delegated to LightItem_Table.
    return LightItem_Table.getProperty(name);
  }
}
