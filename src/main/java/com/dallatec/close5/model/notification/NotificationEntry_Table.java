/*
 * DBFlow ModelAdapter that maps NotificationEntry objects to the NotificationEntry SQLite table.
 * It supplies the SQL for create, insert, update and delete, binds model values into statements
 * and ContentValues, and fills models from cursors. Statements bind by position, so the column
 * order in the SQL strings must stay aligned with the bind methods. notificationId is an
 * AUTOINCREMENT primary key: the plain insert path leaves it out, the library hands the new row id
 * back through updateAutoIncrement, and exists plus the update and delete WHERE clauses all match
 * on it.
 */
package com.dallatec.close5.model.notification;

import android.content.ContentValues;
import android.support.annotation.NonNull;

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

public final class NotificationEntry_Table extends ModelAdapter<NotificationEntry> {

  /**
   * Primary Key.
   */
  public static final Property<Integer> notificationId = new Property<Integer>(NotificationEntry.class, "notificationId");

  public static final Property<Integer> notificationType = new Property<Integer>(NotificationEntry.class, "notificationType");

  public static final Property<String> notificationContent = new Property<String>(NotificationEntry.class, "notificationContent");

  public static final Property<Integer> receivedAt = new Property<Integer>(NotificationEntry.class, "receivedAt");

  public static final Property<String> linkUri = new Property<String>(NotificationEntry.class, "linkUri");

  public static final Property<String> username = new Property<String>(NotificationEntry.class, "username");

  public static final Property<String> attributeId = new Property<String>(NotificationEntry.class, "attributeId");

  /**
   * Lists the seven columns in the same order as the compiled INSERT and the CREATE TABLE
   * statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{notificationId,notificationType,notificationContent,receivedAt,linkUri,username,attributeId};

  public NotificationEntry_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @NonNull
  @Override
  public final Class<NotificationEntry> getModelClass() {
    return NotificationEntry.class;
  }

  @NonNull
  @Override
  public final String getTableName() {
    return "`NotificationEntry`";
  }

  @NonNull
  @Override
  public final NotificationEntry newInstance() {
    return new NotificationEntry();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "username" and "`username`" both reach the
    // same case; any other name throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`notificationId`": {
        return notificationId;
      }
      case "`notificationType`": {
        return notificationType;
      }
      case "`notificationContent`": {
        return notificationContent;
      }
      case "`receivedAt`": {
        return receivedAt;
      }
      case "`linkUri`": {
        return linkUri;
      }
      case "`username`": {
        return username;
      }
      case "`attributeId`": {
        return attributeId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(NotificationEntry model, Number id) {
    model.setNotificationId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(NotificationEntry model) {
    return model.getNotificationId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "notificationId";
  }

  @NonNull
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, NotificationEntry model) {
    // notificationId is left out so SQLite assigns the next AUTOINCREMENT value; null strings are
    // stored as SQL NULL.
    contentValues.put("`notificationType`", model.getNotificationType());
    contentValues.put("`notificationContent`", model.getNotificationContent() != null ? model.getNotificationContent() : null);
    contentValues.put("`receivedAt`", model.getReceivedAt());
    contentValues.put("`linkUri`", model.getLinkUri() != null ? model.getLinkUri() : null);
    contentValues.put("`username`", model.getUsername() != null ? model.getUsername() : null);
    contentValues.put("`attributeId`", model.getAttributeId() != null ? model.getAttributeId() : null);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, NotificationEntry model) {
    // Adds the key for full-row writes, then reuses the insert binding for the other six columns.
    contentValues.put("`notificationId`", model.getNotificationId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, NotificationEntry model,
      int start) {
    // start shifts every index. With start 0 the six values fill the six placeholders of
    // getInsertStatementQuery; with start 1, as bindToStatement passes, they fill placeholders 2
    // to 7 after the id.
    sqLiteStatement.bindLong(1 + start, model.getNotificationType());
    sqLiteStatement.bindStringOrNull(2 + start, model.getNotificationContent());
    sqLiteStatement.bindLong(3 + start, model.getReceivedAt());
    sqLiteStatement.bindStringOrNull(4 + start, model.getLinkUri());
    sqLiteStatement.bindStringOrNull(5 + start, model.getUsername());
    sqLiteStatement.bindStringOrNull(6 + start, model.getAttributeId());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, NotificationEntry model) {
    // Matches getCompiledStatementQuery, whose seven placeholders begin with notificationId, so an
    // explicit id is written instead of a generated one.
    sqLiteStatement.bindLong(1, model.getNotificationId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      NotificationEntry model) {
    // Placeholders 1 to 7 are the SET values and placeholder 8 is the WHERE key; both take the
    // same id, so the row keeps its key.
    sqLiteStatement.bindLong(1, model.getNotificationId());
    sqLiteStatement.bindLong(2, model.getNotificationType());
    sqLiteStatement.bindStringOrNull(3, model.getNotificationContent());
    sqLiteStatement.bindLong(4, model.getReceivedAt());
    sqLiteStatement.bindStringOrNull(5, model.getLinkUri());
    sqLiteStatement.bindStringOrNull(6, model.getUsername());
    sqLiteStatement.bindStringOrNull(7, model.getAttributeId());
    sqLiteStatement.bindLong(8, model.getNotificationId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      NotificationEntry model) {
    // The key is the only placeholder in getDeleteStatementQuery.
    sqLiteStatement.bindLong(1, model.getNotificationId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `NotificationEntry`(`notificationType`,`notificationContent`,`receivedAt`,`linkUri`,`username`,`attributeId`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `NotificationEntry`(`notificationId`,`notificationType`,`notificationContent`,`receivedAt`,`linkUri`,`username`,`attributeId`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NotificationEntry` SET `notificationId`=?,`notificationType`=?,`notificationContent`=?,`receivedAt`=?,`linkUri`=?,`username`=?,`attributeId`=? WHERE `notificationId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NotificationEntry` WHERE `notificationId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // notificationType holds the Type ordinal and receivedAt an int, both as INTEGER; IF NOT
    // EXISTS lets this run against an existing database without error.
    return "CREATE TABLE IF NOT EXISTS `NotificationEntry`(`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT, `notificationType` INTEGER, `notificationContent` TEXT, `receivedAt` INTEGER, `linkUri` TEXT, `username` TEXT, `attributeId` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NotificationEntry model) {
    // Reads by column name, so the order here does not matter; the OrDefault reads fall back to a
    // default value when a column is absent or NULL.
    model.setNotificationId(cursor.getIntOrDefault("notificationId"));
    model.setNotificationType(cursor.getIntOrDefault("notificationType"));
    model.setNotificationContent(cursor.getStringOrDefault("notificationContent"));
    model.setReceivedAt(cursor.getIntOrDefault("receivedAt"));
    model.setLinkUri(cursor.getStringOrDefault("linkUri"));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setAttributeId(cursor.getStringOrDefault("attributeId"));
  }

  @Override
  public final boolean exists(NotificationEntry model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the entry was never inserted, so the count query is skipped and
    // false is returned; otherwise a SELECT COUNT on the key decides.
    return model.getNotificationId() > 0 && SQLite.selectCountOf()
    .from(NotificationEntry.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @NonNull
  @Override
  public final OperatorGroup getPrimaryConditionClause(NotificationEntry model) {
    // Key condition used by exists, matching on the single notificationId column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(notificationId.eq(model.getNotificationId()));
    return clause;
  }
}
