/*
 * Maps Close5Item objects to and from the `Close5Item` SQLite table for the DBFlow library. The
 * static Property fields name each of the 16 columns for typed queries. The bind methods write a
 * model's fields into insert, update and delete statements, and loadFromCursor reads a row back
 * into a model. The three statement strings and the bind methods share one fixed column order, id
 * first and minOffer last, so adding or moving a column means changing every one of them together.
 * The two date columns go through one DateConverter taken from the database holder at
 * construction, and the id column alone is the key for update, delete and existence checks.
 */
package com.dallatec.close5.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class Close5Item_Table extends ModelAdapter<Close5Item> {

  /**
   * Column handles for typed queries; each pairs the model class with a column name, and
   * getProperty and ALL_COLUMN_PROPERTIES hand out these same instances.
   */
  public static final Property<String> id = new Property<String>(Close5Item.class, "id");

  public static final Property<String> _id = new Property<String>(Close5Item.class, "_id");

  public static final Property<String> userId = new Property<String>(Close5Item.class, "userId");

  public static final Property<String> shortDescription = new Property<String>(Close5Item.class, "shortDescription");

  public static final Property<String> description = new Property<String>(Close5Item.class, "description");

  public static final Property<Integer> price = new Property<Integer>(Close5Item.class, "price");

  public static final Property<Boolean> featured = new Property<Boolean>(Close5Item.class, "featured");

  public static final Property<String> state = new Property<String>(Close5Item.class, "state");

  public static final Property<String> actionDescriptor = new Property<String>(Close5Item.class, "actionDescriptor");

  /**
   * The date columns are type-converted. The getter looks up the registered adapter for the model
   * class and borrows its dateConverter, so query values on createdAt go through the same
   * Date-to-Long conversion as writes. The cast assumes the registered adapter is this class.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Close5Item.class, "createdAt", true, 
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> modelClass) {
      Close5Item_Table adapter = (Close5Item_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  /**
   * Same lookup as createdAt, sharing the adapter's single converter.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(Close5Item.class, "updatedAt", true, 
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> modelClass) {
      Close5Item_Table adapter = (Close5Item_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  public static final Property<Integer> photoCount = new Property<Integer>(Close5Item.class, "photoCount");

  public static final Property<Integer> viewersCount = new Property<Integer>(Close5Item.class, "viewersCount");

  public static final Property<Double> lat = new Property<Double>(Close5Item.class, "lat");

  public static final Property<Double> lon = new Property<Double>(Close5Item.class, "lon");

  public static final Property<Integer> minOffer = new Property<Integer>(Close5Item.class, "minOffer");

  /**
   * Listed in the same order as the columns of the insert and update queries.
   * getAllColumnProperties returns this shared array itself, so callers must not modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,_id,userId,shortDescription,description,price,featured,state,actionDescriptor,createdAt,updatedAt,photoCount,viewersCount,lat,lon,minOffer};

  /**
   * Converts Date to Long and back for createdAt and updatedAt. It is set once in the constructor
   * and is also reached by the static properties through the adapter instance.
   */
  private final DateConverter dateConverter;

  public Close5Item_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Asks the holder for the converter registered for Date; the cast requires that converter to
    // be a DateConverter, or construction fails with ClassCastException.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Close5Item> getModelClass() {
    return Close5Item.class;
  }

  @Override
  public final String getTableName() {
    return "`Close5Item`";
  }

  @Override
  public final Close5Item newInstance() {
    return new Close5Item();
  }

  @Override
  public final Property getProperty(String name) {
    String nameAlias = QueryBuilder.quoteIfNeeded(name);
    // The incoming name is first wrapped in backticks if it lacks them, so both "price" and
    // "`price`" reach the `price` case. Any name outside the sixteen columns throws.
    switch (nameAlias) {
      case "`id`":
        return id;
      case "`_id`":
        return _id;
      case "`userId`":
        return userId;
      case "`shortDescription`":
        return shortDescription;
      case "`description`":
        return description;
      case "`price`":
        return price;
      case "`featured`":
        return featured;
      case "`state`":
        return state;
      case "`actionDescriptor`":
        return actionDescriptor;
      case "`createdAt`":
        return createdAt;
      case "`updatedAt`":
        return updatedAt;
      case "`photoCount`":
        return photoCount;
      case "`viewersCount`":
        return viewersCount;
      case "`lat`":
        return lat;
      case "`lon`":
        return lon;
      case "`minOffer`":
        return minOffer;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Close5Item model) {
    // Keys carry backticks to match the quoted column names, and a null String field is stored as
    // SQL NULL.
    values.put("`id`", model.id != null ? model.id : null);
    values.put("`_id`", model._id != null ? model._id : null);
    values.put("`userId`", model.userId != null ? model.userId : null);
    values.put("`shortDescription`", model.shortDescription != null ? model.shortDescription : null);
    values.put("`description`", model.description != null ? model.description : null);
    values.put("`price`", model.price);
    // SQLite has no boolean type, so featured becomes 1 or 0 and is read back as a boolean in
    // loadFromCursor.
    values.put("`featured`", model.featured  ? 1 : 0);
    values.put("`state`", model.state != null ? model.state : null);
    values.put("`actionDescriptor`", model.actionDescriptor != null ? model.actionDescriptor : null);
    Long refdateConverterclass;
    // A present date goes through the converter to a Long (epoch milliseconds). An absent one is
    // written with putNull, so the column is explicitly NULL rather than left out.
    refdateConverterclass = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
    if (refdateConverterclass != null) {
      values.put("`createdAt`", refdateConverterclass);
    } else {
      values.putNull("`createdAt`");
    }
    Long refdateConverterclass2;
    refdateConverterclass2 = model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null;
    if (refdateConverterclass2 != null) {
      values.put("`updatedAt`", refdateConverterclass2);
    } else {
      values.putNull("`updatedAt`");
    }
    // photoCount, lat and lon are primitives and always get a value, while viewersCount and
    // minOffer may be null.
    values.put("`photoCount`", model.photoCount);
    values.put("`viewersCount`", model.viewersCount != null ? model.viewersCount : null);
    values.put("`lat`", model.lat);
    values.put("`lon`", model.lon);
    values.put("`minOffer`", model.minOffer != null ? model.minOffer : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Close5Item model, int start) {
    // Positions follow getCompiledStatementQuery's column order, and start shifts them all. With
    // start 0, id binds at 1 and minOffer at 16; with start 2, they bind at 3 and 18.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model._id);
    statement.bindStringOrNull(3 + start, model.userId);
    statement.bindStringOrNull(4 + start, model.shortDescription);
    statement.bindStringOrNull(5 + start, model.description);
    statement.bindLong(6 + start, model.price);
    statement.bindLong(7 + start, model.featured ? 1L : 0L);
    statement.bindStringOrNull(8 + start, model.state);
    statement.bindStringOrNull(9 + start, model.actionDescriptor);
    Long refdateConverterclass3;
    refdateConverterclass3 = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
    // bindNumberOrNull binds SQL NULL when the converted date is null, so the position is still
    // filled.
    statement.bindNumberOrNull(10 + start, refdateConverterclass3);
    Long refdateConverterclass4;
    refdateConverterclass4 = model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null;
    statement.bindNumberOrNull(11 + start, refdateConverterclass4);
    statement.bindLong(12 + start, model.photoCount);
    statement.bindNumberOrNull(13 + start, model.viewersCount);
    statement.bindDouble(14 + start, model.lat);
    statement.bindDouble(15 + start, model.lon);
    statement.bindNumberOrNull(16 + start, model.minOffer);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Close5Item model) {
    // Positions 1 to 16 fill the SET list of getUpdateStatementQuery in the same column order as
    // the insert.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model._id);
    statement.bindStringOrNull(3, model.userId);
    statement.bindStringOrNull(4, model.shortDescription);
    statement.bindStringOrNull(5, model.description);
    statement.bindLong(6, model.price);
    statement.bindLong(7, model.featured ? 1L : 0L);
    statement.bindStringOrNull(8, model.state);
    statement.bindStringOrNull(9, model.actionDescriptor);
    Long refdateConverterclass5;
    refdateConverterclass5 = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
    statement.bindNumberOrNull(10, refdateConverterclass5);
    Long refdateConverterclass6;
    refdateConverterclass6 = model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null;
    statement.bindNumberOrNull(11, refdateConverterclass6);
    statement.bindLong(12, model.photoCount);
    statement.bindNumberOrNull(13, model.viewersCount);
    statement.bindDouble(14, model.lat);
    statement.bindDouble(15, model.lon);
    statement.bindNumberOrNull(16, model.minOffer);
    // Position 17 is the WHERE `id`=? placeholder. It uses the model's current id, so the row
    // updated is the one whose key equals that id; an id changed in memory matches a different row
    // or none.
    statement.bindStringOrNull(17, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Close5Item model) {
    // Binds the only placeholder of getDeleteStatementQuery, the primary key.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Close5Item`(`id`,`_id`,`userId`,`shortDescription`,`description`,`price`,`featured`,`state`,`actionDescriptor`,`createdAt`,`updatedAt`,`photoCount`,`viewersCount`,`lat`,`lon`,`minOffer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Close5Item` SET `id`=?,`_id`=?,`userId`=?,`shortDescription`=?,`description`=?,`price`=?,`featured`=?,`state`=?,`actionDescriptor`=?,`createdAt`=?,`updatedAt`=?,`photoCount`=?,`viewersCount`=?,`lat`=?,`lon`=?,`minOffer`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Close5Item` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // id is the sole primary key, matching getPrimaryConditionClause and the WHERE clauses of
    // update and delete. IF NOT EXISTS makes this a no-op when the table is already present.
    return "CREATE TABLE IF NOT EXISTS `Close5Item`(`id` TEXT, `_id` TEXT, `userId` TEXT, `shortDescription` TEXT, `description` TEXT, `price` INTEGER, `featured` INTEGER, `state` TEXT, `actionDescriptor` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `photoCount` INTEGER, `viewersCount` INTEGER, `lat` REAL, `lon` REAL, `minOffer` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Close5Item model) {
    // getStringOrDefault returns null when the column is absent from the cursor or holds NULL, so
    // a partial projection leaves those fields null instead of failing.
    model.id = cursor.getStringOrDefault("id");
    model._id = cursor.getStringOrDefault("_id");
    model.userId = cursor.getStringOrDefault("userId");
    model.shortDescription = cursor.getStringOrDefault("shortDescription");
    model.description = cursor.getStringOrDefault("description");
    // Primitive int fields fall back to 0 for an absent or NULL column.
    model.price = cursor.getIntOrDefault("price");
    int index_featured = cursor.getColumnIndex("featured");
    // A missing column reports index -1; both that case and a NULL value yield false.
    if (index_featured != -1 && !cursor.isNull(index_featured)) {
      model.featured = cursor.getBoolean(index_featured);
    } else {
      model.featured = false;
    }
    model.state = cursor.getStringOrDefault("state");
    model.actionDescriptor = cursor.getStringOrDefault("actionDescriptor");
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // The converter turns the stored Long back into a Date. For an absent or NULL column it is
      // handed null, which yields a null date.
      model.createdAt = dateConverter.getModelValue(cursor.getLong(index_createdAt));
    } else {
      model.createdAt = dateConverter.getModelValue(null);
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.updatedAt = dateConverter.getModelValue(cursor.getLong(index_updatedAt));
    } else {
      model.updatedAt = dateConverter.getModelValue(null);
    }
    model.photoCount = cursor.getIntOrDefault("photoCount");
    // The nullable Integer fields pass null as the default, so an absent or NULL column stays null
    // instead of becoming 0.
    model.viewersCount = cursor.getIntOrDefault("viewersCount", (java.lang.Integer)null);
    // Doubles default to 0.0 when absent or NULL.
    model.lat = cursor.getDoubleOrDefault("lat");
    model.lon = cursor.getDoubleOrDefault("lon");
    model.minOffer = cursor.getIntOrDefault("minOffer", (java.lang.Integer)null);
  }

  @Override
  public final boolean exists(Close5Item model, DatabaseWrapper wrapper) {
    // Checks for a row matching this model's id by counting over the primary condition clause.
    return SQLite.selectCountOf()
    .from(Close5Item.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Close5Item model) {
    // Builds the key condition on id alone; exists uses it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
