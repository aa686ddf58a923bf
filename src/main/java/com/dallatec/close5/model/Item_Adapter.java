/*
 * Maps Item objects to and from the `Item` SQLite table for the DBFlow ORM. It supplies the
 * table's creation and insert SQL, copies the fourteen fields into ContentValues or into a
 * prepared statement's positional parameters, and reads them back from a Cursor. Both binding
 * paths and the insert SQL list the columns in the same order, so adding or moving a column means
 * changing the SQL strings, both bind methods, loadFromCursor and Item_Table together. The two
 * Date fields pass through one shared DateConverter in both directions, and rows are identified by
 * the text `id` primary key.
 */
package com.dallatec.close5.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Item_Adapter extends ModelAdapter<Item> {
  /**
   * Fetched once in the constructor and reused for createdAt and updatedAt, turning a Date into a
   * Long when writing and a Long back into a Date when reading.
   */
  private final DateConverter global_Typeconverter;

  public Item_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the converter registered for Date to be a DateConverter; any other type
    // makes construction throw ClassCastException.
    global_Typeconverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Item> getModelClass() {
    return Item.class;
  }

  @Override
  public final String getTableName() {
    return "`Item`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Item_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Item model) {
    // Holds the converted Long for each date column in turn; it is reassigned before each use, so
    // a value from createdAt never leaks into updatedAt.
    Long refdate = null;
    // Each nullable field writes an explicit null instead of skipping the key, so the
    // ContentValues always carries all fourteen columns and an update clears stale values.
    if (model.id != null) {
      values.put(Item_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(Item_Table.id.getCursorKey());
    }

    if (model.userId != null) {
      values.put(Item_Table.userId.getCursorKey(), model.userId);
    } else {
      values.putNull(Item_Table.userId.getCursorKey());
    }

    if (model.shortDescription != null) {
      values.put(Item_Table.shortDescription.getCursorKey(), model.shortDescription);
    } else {
      values.putNull(Item_Table.shortDescription.getCursorKey());
    }

    if (model.description != null) {
      values.put(Item_Table.description.getCursorKey(), model.description);
    } else {
      values.putNull(Item_Table.description.getCursorKey());
    }

    // price, featured, photoCount, lat and lon are written without a null check, so they always
    // get a value; featured becomes 1 or 0 because SQLite has no boolean type.
    values.put(Item_Table.price.getCursorKey(), model.price);

    values.put(Item_Table.featured.getCursorKey(), model.featured ? 1 : 0);

    if (model.state != null) {
      values.put(Item_Table.state.getCursorKey(), model.state);
    } else {
      values.putNull(Item_Table.state.getCursorKey());
    }

    // A null date stays SQL NULL rather than being converted; a non-null one becomes the Long the
    // converter returns.
    refdate = model.createdAt != null ? global_Typeconverter.getDBValue(model.createdAt) : null;
    if (refdate != null) {
      values.put(Item_Table.createdAt.getCursorKey(), refdate);
    } else {
      values.putNull(Item_Table.createdAt.getCursorKey());
    }

    refdate = model.updatedAt != null ? global_Typeconverter.getDBValue(model.updatedAt) : null;
    if (refdate != null) {
      values.put(Item_Table.updatedAt.getCursorKey(), refdate);
    } else {
      values.putNull(Item_Table.updatedAt.getCursorKey());
    }

    values.put(Item_Table.photoCount.getCursorKey(), model.photoCount);

    if (model.viewersCount != null) {
      values.put(Item_Table.viewersCount.getCursorKey(), model.viewersCount);
    } else {
      values.putNull(Item_Table.viewersCount.getCursorKey());
    }

    values.put(Item_Table.lat.getCursorKey(), model.lat);

    values.put(Item_Table.lon.getCursorKey(), model.lon);

    if (model.minOffer != null) {
      values.put(Item_Table.minOffer.getCursorKey(), model.minOffer);
    } else {
      values.putNull(Item_Table.minOffer.getCursorKey());
    }

  }

  /**
   * Updates reuse the insert mapping, so every column, including id, is rewritten on each update.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Item model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Item model, int start) {
    // Parameter positions are 1-based and offset by start: with start 0, id binds to 1 and
    // minOffer to 14, matching the placeholder order in getInsertStatementQuery.
    Long refdate = null;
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

    if (model.shortDescription != null) {
      statement.bindString(start + 3, model.shortDescription);
    } else {
      statement.bindNull(start + 3);
    }

    if (model.description != null) {
      statement.bindString(start + 4, model.description);
    } else {
      statement.bindNull(start + 4);
    }

    // price is read back with getInt, so it is stored as a long here but round-trips as an int.
    statement.bindLong(start + 5, model.price);

    statement.bindLong(start + 6, model.featured ? 1 : 0);

    if (model.state != null) {
      statement.bindString(start + 7, model.state);
    } else {
      statement.bindNull(start + 7);
    }

    // Same null handling as in bindToInsertValues: a null Date binds NULL, otherwise the converted
    // Long is bound.
    refdate = model.createdAt != null ? global_Typeconverter.getDBValue(model.createdAt) : null;
    if (refdate != null) {
      statement.bindLong(start + 8, refdate);
    } else {
      statement.bindNull(start + 8);
    }

    refdate = model.updatedAt != null ? global_Typeconverter.getDBValue(model.updatedAt) : null;
    if (refdate != null) {
      statement.bindLong(start + 9, refdate);
    } else {
      statement.bindNull(start + 9);
    }

    statement.bindLong(start + 10, model.photoCount);

    if (model.viewersCount != null) {
      // viewersCount and minOffer are nullable numbers, so they bind NULL instead of 0 when unset.
      statement.bindLong(start + 11, model.viewersCount);
    } else {
      statement.bindNull(start + 11);
    }

    statement.bindDouble(start + 12, model.lat);

    statement.bindDouble(start + 13, model.lon);

    if (model.minOffer != null) {
      statement.bindLong(start + 14, model.minOffer);
    } else {
      statement.bindNull(start + 14);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Item model) {
    // Start 0 lines positions 1 to 14 up with the fourteen placeholders of the query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Item`(`id`,`userId`,`shortDescription`,`description`,`price`,`featured`,`state`,`createdAt`,`updatedAt`,`photoCount`,`viewersCount`,`lat`,`lon`,`minOffer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query, so both statement kinds share the same binding order.
    return "INSERT INTO `Item`(`id`,`userId`,`shortDescription`,`description`,`price`,`featured`,`state`,`createdAt`,`updatedAt`,`photoCount`,`viewersCount`,`lat`,`lon`,`minOffer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only `id` has a constraint; dates are stored as INTEGER and coordinates as REAL, and every
    // other column may hold NULL.
    return "CREATE TABLE IF NOT EXISTS `Item`(`id` TEXT,`userId` TEXT,`shortDescription` TEXT,`description` TEXT,`price` INTEGER,`featured` INTEGER,`state` TEXT,`createdAt` INTEGER,`updatedAt` INTEGER,`photoCount` INTEGER,`viewersCount` INTEGER,`lat` REAL,`lon` REAL,`minOffer` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Item model) {
    // Each column is found by name, so a cursor with only some columns still loads; an absent or
    // NULL column resets the field to null, or to 0 or false for primitives, overwriting whatever
    // the model held.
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

    index = cursor.getColumnIndex("shortDescription");
    if (index != -1 && !cursor.isNull(index)) {
      model.shortDescription = cursor.getString(index);
    } else {
      model.shortDescription = null;
    }

    index = cursor.getColumnIndex("description");
    if (index != -1 && !cursor.isNull(index)) {
      model.description = cursor.getString(index);
    } else {
      model.description = null;
    }

    index = cursor.getColumnIndex("price");
    if (index != -1 && !cursor.isNull(index)) {
      model.price = cursor.getInt(index);
    } else {
      model.price = 0;
    }

    index = cursor.getColumnIndex("featured");
    if (index != -1 && !cursor.isNull(index)) {
      // Only a stored 1 reads as true; any other integer reads as false, matching the 1 or 0 that
      // the bind methods write.
      model.featured = cursor.getInt(index) == 1;
    } else {
      model.featured = false;
    }

    index = cursor.getColumnIndex("state");
    if (index != -1 && !cursor.isNull(index)) {
      model.state = cursor.getString(index);
    } else {
      model.state = null;
    }

    index = cursor.getColumnIndex("createdAt");
    if (index != -1 && !cursor.isNull(index)) {
      // The stored Long goes back through the same converter used on write, restoring a Date.
      model.createdAt = global_Typeconverter.getModelValue(cursor.getLong(index));
    } else {
      model.createdAt = null;
    }

    index = cursor.getColumnIndex("updatedAt");
    if (index != -1 && !cursor.isNull(index)) {
      model.updatedAt = global_Typeconverter.getModelValue(cursor.getLong(index));
    } else {
      model.updatedAt = null;
    }

    index = cursor.getColumnIndex("photoCount");
    if (index != -1 && !cursor.isNull(index)) {
      // photoCount falls back to 0 when missing, whereas viewersCount below keeps null, so callers
      // can tell an unknown viewer count from zero.
      model.photoCount = cursor.getInt(index);
    } else {
      model.photoCount = 0;
    }

    index = cursor.getColumnIndex("viewersCount");
    if (index != -1 && !cursor.isNull(index)) {
      model.viewersCount = cursor.getInt(index);
    } else {
      model.viewersCount = null;
    }

    index = cursor.getColumnIndex("lat");
    if (index != -1 && !cursor.isNull(index)) {
      model.lat = cursor.getDouble(index);
    } else {
      model.lat = 0;
    }

    index = cursor.getColumnIndex("lon");
    if (index != -1 && !cursor.isNull(index)) {
      model.lon = cursor.getDouble(index);
    } else {
      model.lon = 0;
    }

    index = cursor.getColumnIndex("minOffer");
    if (index != -1 && !cursor.isNull(index)) {
      model.minOffer = cursor.getInt(index);
    } else {
      model.minOffer = null;
    }

  }

  @Override
  public final boolean exists(Item model, DatabaseWrapper wrapper) {
    // Runs a COUNT query on the given wrapper each time it is called and reports true when at
    // least one row has this model's id.
    return new Select(Method.count()).from(Item.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Item model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition is `id` equal to model.id; exists uses it to find the row.
    clause.and(Item_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Item newInstance() {
    return new Item();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to Item_Table, which throws IllegalArgumentException for a name it does not know.
    return Item_Table.getProperty(name);
  }
}
