/*
 * DBFlow ModelAdapter that maps LightItem to the LightItem table: column properties, SQL
 * statements, statement binding and cursor loading. The column order id, userId, searchQuery,
 * isCategory, timestamp is shared by ALL_COLUMN_PROPERTIES, the insert and update bindings and the
 * SQL strings, so adding or moving a column means changing all of them together. The id column is
 * the primary key used by the update, delete and exists queries.
 */
package com.dallatec.close5.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class LightItem_Table extends ModelAdapter<LightItem> {

  public static final Property<String> id = new Property<>(LightItem.class, "id");

  public static final Property<String> userId = new Property<>(LightItem.class, "userId");

  public static final Property<String> searchQuery = new Property<>(LightItem.class, "searchQuery");

  public static final Property<Boolean> isCategory = new Property<>(LightItem.class, "isCategory");

  public static final Property<Long> timestamp = new Property<>(LightItem.class, "timestamp");

  /**
   * Order must match the column order in getCompiledStatementQuery and the binding methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, searchQuery,isCategory, timestamp};

  public LightItem_Table(DatabaseDefinition databaseDefinition) {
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
  public final LightItem newInstance() {
    return new LightItem();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both "id" and "`id`" resolve to the same property.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`searchQuery`": {
        return searchQuery;
      }
      case "`isCategory`": {
        return isCategory;
      }
      case "`timestamp`": {
        return timestamp;
      }
      default:
        // Any name other than the five columns fails fast instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LightItem model) {
    // Null strings are stored as SQL NULL, and the boolean is stored as 1 or 0.
    values.put("`id`", model.id != null ? model.id : null);
    values.put("`userId`", model.userId != null ? model.userId : null);
    values.put("`searchQuery`", model.searchQuery != null ? model.searchQuery : null);
    values.put("`isCategory`", model.isCategory ? 1 : 0);
    values.put("`timestamp`", model.timestamp);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LightItem model, int start) {
    // start shifts the 1-based SQLite parameter indexes so these five values can follow earlier
    // bound parameters.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.userId);
    statement.bindStringOrNull(3 + start, model.searchQuery);
    statement.bindLong(4 + start, model.isCategory ? 1L : 0L);
    statement.bindLong(5 + start, model.timestamp);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LightItem model) {
    // The five SET values fill parameters 1 to 5, and id is bound again at 6 for the WHERE clause.
    // The row updated is therefore the one whose id equals the model's current id.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.userId);
    statement.bindStringOrNull(3, model.searchQuery);
    statement.bindLong(4, model.isCategory ? 1L : 0L);
    statement.bindLong(5, model.timestamp);
    statement.bindStringOrNull(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LightItem model) {
    // Only the primary key is needed to find the row to delete.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LightItem`(`id`,`userId`,`searchQuery`,`isCategory`,`timestamp`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `LightItem` SET `id`=?,`userId`=?,`searchQuery`=?,`isCategory`=?,`timestamp`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LightItem` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // isCategory and timestamp are stored as INTEGER columns, and id is the primary key.
    return "CREATE TABLE IF NOT EXISTS `LightItem`(`id` TEXT, `userId` TEXT, `searchQuery` TEXT, `isCategory` INTEGER, `timestamp` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LightItem model) {
    model.id = cursor.getStringOrDefault("id");
    model.userId = cursor.getStringOrDefault("userId");
    model.searchQuery = cursor.getStringOrDefault("searchQuery");
    // A missing or NULL isCategory column reads as false rather than failing.
    int index_isCategory = cursor.getColumnIndex("isCategory");
    if (index_isCategory != -1 && !cursor.isNull(index_isCategory)) {
      model.isCategory = cursor.getBoolean(index_isCategory);
    } else {
      model.isCategory = false;
    }
    model.timestamp = cursor.getLongOrDefault("timestamp");
  }

  @Override
  public final boolean exists(LightItem model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(LightItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LightItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
