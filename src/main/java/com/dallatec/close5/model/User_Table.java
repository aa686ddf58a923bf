/*
 * Maps the User model onto the `User` SQLite table for the DBFlow library. Static Property objects
 * name each of the 22 columns for building queries, and the adapter methods turn a User into bound
 * statement or ContentValues parameters, and turn a cursor row back into a User. The constructor
 * fetches the Date converter from the DatabaseHolder; the date properties and the insert, update
 * and load paths share it to store createdAt and updatedAt as Long values. Column order is fixed
 * by ALL_COLUMN_PROPERTIES and the SQL strings, and each bind method's parameter indexes must
 * follow that order. Rows are identified by userId, which drives update, delete, exists and the
 * primary condition clause.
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

public final class User_Table extends ModelAdapter<User> {
  /**
   * Column properties hold unquoted names, and getProperty looks them up by their backtick-quoted
   * form; conditions such as userId.eq in getPrimaryConditionClause are built from these objects.
   */
  public static final Property<String> userId = new Property<String>(User.class, "userId");

  public static final Property<String> lastInitial = new Property<String>(User.class, "lastInitial");

  public static final Property<String> lastName = new Property<String>(User.class, "lastName");

  public static final Property<String> mediumPhoto = new Property<String>(User.class, "mediumPhoto");

  public static final Property<String> name = new Property<String>(User.class, "name");

  public static final Property<String> username = new Property<String>(User.class, "username");

  public static final Property<String> email = new Property<String>(User.class, "email");

  public static final Property<String> photo = new Property<String>(User.class, "photo");

  public static final Property<String> largePhoto = new Property<String>(User.class, "largePhoto");

  public static final Property<String> extraLargePhoto = new Property<String>(User.class, "extraLargePhoto");

  /**
   * The converter is fetched through the adapter FlowManager holds for the class, on each request
   * rather than captured here. This is needed because dateConverter is an instance field set in
   * the constructor and does not exist when this static field is initialized. The cast assumes the
   * adapter registered for User is a User_Table.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(User.class,
      "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      User_Table adapter = (User_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  /**
   * Same lookup as createdAt, so both date properties share the adapter's single dateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(User.class,
      "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      User_Table adapter = (User_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  public static final Property<String> facebookId = new Property<String>(User.class, "facebookId");

  public static final Property<Integer> itemCount = new Property<Integer>(User.class, "itemCount");

  public static final Property<Integer> commentCount = new Property<Integer>(User.class, "commentCount");

  public static final Property<Integer> followingCount = new Property<Integer>(User.class, "followingCount");

  public static final Property<Integer> followerCount = new Property<Integer>(User.class, "followerCount");

  public static final Property<Boolean> userDoesFollow = new Property<Boolean>(User.class, "userDoesFollow");

  public static final Property<Integer> sellingCount = new Property<Integer>(User.class, "sellingCount");

  public static final Property<Boolean> isBlocked = new Property<Boolean>(User.class, "isBlocked");

  public static final Property<Boolean> verifRequired = new Property<Boolean>(User.class, "verifRequired");

  public static final Property<String> emailVerifStatus = new Property<String>(User.class, "emailVerifStatus");

  /**
   * The order matches the INSERT column list and the 1-based bind indexes: userId is position 1,
   * createdAt 11 and emailVerifStatus 22. Reordering one of these without the others would bind
   * values to the wrong columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId,lastInitial,lastName,mediumPhoto,name,username,email,photo,largePhoto,extraLargePhoto,createdAt,updatedAt,facebookId,itemCount,commentCount,followingCount,followerCount,userDoesFollow,sellingCount,isBlocked,verifRequired,emailVerifStatus};

  /**
   * Converts a Date to a Long for binding, and back again when loading. The bind methods skip it
   * for a null Date, while loadFromCursor passes null into it.
   */
  private final DateConverter dateConverter;

  public User_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast throws ClassCastException if the holder's converter for Date is not a
    // DateConverter.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    // The backtick quoting matches the quoted identifiers used in every SQL string below.
    return "`User`";
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalizes the input so that plain and quoted names both match. For example, "email" becomes
    // "`email`" and returns the email property, while a name not in the table, such as "age",
    // falls to the default branch and throws.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`userId`":{
        return userId;
      }
      case "`lastInitial`":{
        return lastInitial;
      }
      case "`lastName`":{
        return lastName;
      }
      case "`mediumPhoto`":{
        return mediumPhoto;
      }
      case "`name`":{
        return name;
      }
      case "`username`":{
        return username;
      }
      case "`email`":{
        return email;
      }
      case "`photo`":{
        return photo;
      }
      case "`largePhoto`":{
        return largePhoto;
      }
      case "`extraLargePhoto`":{
        return extraLargePhoto;
      }
      case "`createdAt`":{
        return createdAt;
      }
      case "`updatedAt`":{
        return updatedAt;
      }
      case "`facebookId`":{
        return facebookId;
      }
      case "`itemCount`":{
        return itemCount;
      }
      case "`commentCount`":{
        return commentCount;
      }
      case "`followingCount`":{
        return followingCount;
      }
      case "`followerCount`":{
        return followerCount;
      }
      case "`userDoesFollow`":{
        return userDoesFollow;
      }
      case "`sellingCount`":{
        return sellingCount;
      }
      case "`isBlocked`":{
        return isBlocked;
      }
      case "`verifRequired`":{
        return verifRequired;
      }
      case "`emailVerifStatus`":{
        return emailVerifStatus;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so a caller that writes into it changes it for every
    // later caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User model) {
    values.put("`userId`", model.userId != null ? model.userId : null);
    values.put("`lastInitial`", model.lastInitial != null ? model.lastInitial : null);
    values.put("`lastName`", model.lastName != null ? model.lastName : null);
    values.put("`mediumPhoto`", model.mediumPhoto != null ? model.mediumPhoto : null);
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`username`", model.username != null ? model.username : null);
    values.put("`email`", model.email != null ? model.email : null);
    values.put("`photo`", model.photo != null ? model.photo : null);
    values.put("`largePhoto`", model.largePhoto != null ? model.largePhoto : null);
    values.put("`extraLargePhoto`", model.extraLargePhoto != null ? model.extraLargePhoto : null);
    // A null createdAt skips the converter and stores an explicit null. The (Long) cast selects
    // the Long overload of ContentValues.put, so the key is present with a null value rather than
    // absent.
    Long refcreatedAt = null;
    if (model.createdAt != null) {
      refcreatedAt = dateConverter.getDBValue(model.createdAt);
    }
    if (refcreatedAt != null){
      values.put("`createdAt`", refcreatedAt);
    } else {
      values.put("`createdAt`", (Long)null);
    }

    Long refupdatedAt = null;
    if (model.updatedAt != null) {
      refupdatedAt = dateConverter.getDBValue(model.updatedAt);
    }
    if (refupdatedAt != null){
      values.put("`updatedAt`", refupdatedAt);
    } else {
      values.put("`updatedAt`", (Long)null);
    }

    values.put("`facebookId`", model.facebookId != null ? model.facebookId : null);
    // Ints go in as Integer values, and the booleans below are written as 1 or 0 to fit the
    // INTEGER columns.
    values.put("`itemCount`", model.itemCount);
    values.put("`commentCount`", model.commentCount);
    values.put("`followingCount`", model.followingCount);
    values.put("`followerCount`", model.followerCount);
    values.put("`userDoesFollow`", model.userDoesFollow ? 1 : 0);
    values.put("`sellingCount`", model.sellingCount);
    values.put("`isBlocked`", model.isBlocked ? 1 : 0);
    values.put("`verifRequired`", model.verifRequired ? 1 : 0);
    values.put("`emailVerifStatus`", model.emailVerifStatus != null ? model.emailVerifStatus : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    // start shifts every index so the 22 values can follow parameters the caller has already
    // bound. With start 0, userId binds at 1 and emailVerifStatus at 22, the positions of the
    // question marks in getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.userId);
    statement.bindStringOrNull(2 + start, model.lastInitial);
    statement.bindStringOrNull(3 + start, model.lastName);
    statement.bindStringOrNull(4 + start, model.mediumPhoto);
    statement.bindStringOrNull(5 + start, model.name);
    statement.bindStringOrNull(6 + start, model.username);
    statement.bindStringOrNull(7 + start, model.email);
    statement.bindStringOrNull(8 + start, model.photo);
    statement.bindStringOrNull(9 + start, model.largePhoto);
    statement.bindStringOrNull(10 + start, model.extraLargePhoto);
    Long refcreatedAt = null;
    if (model.createdAt != null) {
      refcreatedAt = dateConverter.getDBValue(model.createdAt);
    }
    // When the date was null, refcreatedAt stays null, so SQL NULL is bound instead of a number.
    statement.bindNumberOrNull(11 + start, refcreatedAt);
    Long refupdatedAt = null;
    if (model.updatedAt != null) {
      refupdatedAt = dateConverter.getDBValue(model.updatedAt);
    }
    statement.bindNumberOrNull(12 + start, refupdatedAt);
    statement.bindStringOrNull(13 + start, model.facebookId);
    statement.bindLong(14 + start, model.itemCount);
    statement.bindLong(15 + start, model.commentCount);
    statement.bindLong(16 + start, model.followingCount);
    statement.bindLong(17 + start, model.followerCount);
    statement.bindLong(18 + start, model.userDoesFollow ? 1L : 0L);
    statement.bindLong(19 + start, model.sellingCount);
    statement.bindLong(20 + start, model.isBlocked ? 1L : 0L);
    statement.bindLong(21 + start, model.verifRequired ? 1L : 0L);
    statement.bindStringOrNull(22 + start, model.emailVerifStatus);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    // Indexes 1 to 22 follow the SET list of getUpdateStatementQuery. userId therefore appears
    // twice: once here, where it is written back to itself, and once more after emailVerifStatus.
    statement.bindStringOrNull(1, model.userId);
    statement.bindStringOrNull(2, model.lastInitial);
    statement.bindStringOrNull(3, model.lastName);
    statement.bindStringOrNull(4, model.mediumPhoto);
    statement.bindStringOrNull(5, model.name);
    statement.bindStringOrNull(6, model.username);
    statement.bindStringOrNull(7, model.email);
    statement.bindStringOrNull(8, model.photo);
    statement.bindStringOrNull(9, model.largePhoto);
    statement.bindStringOrNull(10, model.extraLargePhoto);
    Long refcreatedAt = null;
    if (model.createdAt != null) {
      refcreatedAt = dateConverter.getDBValue(model.createdAt);
    }
    statement.bindNumberOrNull(11, refcreatedAt);
    Long refupdatedAt = null;
    if (model.updatedAt != null) {
      refupdatedAt = dateConverter.getDBValue(model.updatedAt);
    }
    statement.bindNumberOrNull(12, refupdatedAt);
    statement.bindStringOrNull(13, model.facebookId);
    statement.bindLong(14, model.itemCount);
    statement.bindLong(15, model.commentCount);
    statement.bindLong(16, model.followingCount);
    statement.bindLong(17, model.followerCount);
    statement.bindLong(18, model.userDoesFollow ? 1L : 0L);
    statement.bindLong(19, model.sellingCount);
    statement.bindLong(20, model.isBlocked ? 1L : 0L);
    statement.bindLong(21, model.verifRequired ? 1L : 0L);
    statement.bindStringOrNull(22, model.emailVerifStatus);
    // primary key for the WHERE clause
    statement.bindStringOrNull(23, model.userId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    // Index 1 is the only placeholder in getDeleteStatementQuery, so deletion matches rows by
    // userId alone.
    statement.bindStringOrNull(1, model.userId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `User`(`userId`,`lastInitial`,`lastName`,`mediumPhoto`,`name`,`username`,`email`,`photo`,`largePhoto`,`extraLargePhoto`,`createdAt`,`updatedAt`,`facebookId`,`itemCount`,`commentCount`,`followingCount`,`followerCount`,`userDoesFollow`,`sellingCount`,`isBlocked`,`verifRequired`,`emailVerifStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `User` SET `userId`=?,`lastInitial`=?,`lastName`=?,`mediumPhoto`=?,`name`=?,`username`=?,`email`=?,`photo`=?,`largePhoto`=?,`extraLargePhoto`=?,`createdAt`=?,`updatedAt`=?,`facebookId`=?,`itemCount`=?,`commentCount`=?,`followingCount`=?,`followerCount`=?,`userDoesFollow`=?,`sellingCount`=?,`isBlocked`=?,`verifRequired`=?,`emailVerifStatus`=? WHERE `userId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User` WHERE `userId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table without failing.
    // userId is the primary key that the update, delete and exists paths rely on.
    return "CREATE TABLE IF NOT EXISTS `User`(`userId` TEXT, `lastInitial` TEXT, `lastName` TEXT, `mediumPhoto` TEXT, `name` TEXT, `username` TEXT, `email` TEXT, `photo` TEXT, `largePhoto` TEXT, `extraLargePhoto` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `facebookId` TEXT, `itemCount` INTEGER, `commentCount` INTEGER, `followingCount` INTEGER, `followerCount` INTEGER, `userDoesFollow` INTEGER, `sellingCount` INTEGER, `isBlocked` INTEGER, `verifRequired` INTEGER, `emailVerifStatus` TEXT, PRIMARY KEY(`userId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User model) {
    // Columns are read by name, so a cursor from a projection that omits some columns still loads,
    // and an absent or NULL column yields the cursor's default.
    model.userId = cursor.getStringOrDefault("userId");
    model.lastInitial = cursor.getStringOrDefault("lastInitial");
    model.lastName = cursor.getStringOrDefault("lastName");
    model.mediumPhoto = cursor.getStringOrDefault("mediumPhoto");
    model.name = cursor.getStringOrDefault("name");
    model.username = cursor.getStringOrDefault("username");
    model.email = cursor.getStringOrDefault("email");
    model.photo = cursor.getStringOrDefault("photo");
    model.largePhoto = cursor.getStringOrDefault("largePhoto");
    model.extraLargePhoto = cursor.getStringOrDefault("extraLargePhoto");
    // getColumnIndex returns -1 when the cursor lacks the column. That case and a NULL value both
    // hand null to the converter, so the model's date becomes whatever the converter returns for
    // null.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.createdAt = dateConverter.getModelValue(cursor.getLong(index_createdAt));
    } else {
      model.createdAt = dateConverter.getModelValue(null);
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.updatedAt = dateConverter.getModelValue(cursor.getLong(index_updatedAt));
    } else {
      model.updatedAt = dateConverter.getModelValue(null);
    }
    model.facebookId = cursor.getStringOrDefault("facebookId");
    model.itemCount = cursor.getIntOrDefault("itemCount");
    model.commentCount = cursor.getIntOrDefault("commentCount");
    model.followingCount = cursor.getIntOrDefault("followingCount");
    model.followerCount = cursor.getIntOrDefault("followerCount");
    // Booleans fall back to false when the column is absent or NULL, matching the 0 that the bind
    // methods write for false.
    int index_userDoesFollow = cursor.getColumnIndex("userDoesFollow");
    if(index_userDoesFollow != -1 && !cursor.isNull(index_userDoesFollow)) {
      model.userDoesFollow = cursor.getBoolean(index_userDoesFollow);
    } else {
      model.userDoesFollow = false;
    }
    model.sellingCount = cursor.getIntOrDefault("sellingCount");
    int index_isBlocked = cursor.getColumnIndex("isBlocked");
    if(index_isBlocked != -1 && !cursor.isNull(index_isBlocked)) {
      model.isBlocked = cursor.getBoolean(index_isBlocked);
    } else {
      model.isBlocked = false;
    }
    int index_verifRequired = cursor.getColumnIndex("verifRequired");
    if(index_verifRequired != -1 && !cursor.isNull(index_verifRequired)) {
      model.verifRequired = cursor.getBoolean(index_verifRequired);
    } else {
      model.verifRequired = false;
    }
    model.emailVerifStatus = cursor.getStringOrDefault("emailVerifStatus");
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // Builds a count query restricted by getPrimaryConditionClause and runs it on the given
    // wrapper rather than a default database handle.
    return SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    // Holds the single condition userId = model.userId, which is the key that exists uses to find
    // the row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(userId.eq(model.userId));
    return clause;
  }
}
