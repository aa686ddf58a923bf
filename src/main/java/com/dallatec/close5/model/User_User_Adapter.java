/*
 * Maps the User_User model, a row that links two User rows, to a table with an auto-increment _id
 * and two text columns that reference User.userId. The plain insert values and insert query hold
 * only the two user ids and leave _id to the database, and updateAutoIncrement writes a new id
 * into the model's _id. The content values and the compiled statement carry _id ahead of the ids.
 * Reading a row runs one extra query on the User table for each non-null reference, so loading
 * costs more than a plain column copy.
 */
package com.dallatec.close5.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class User_User_Adapter extends ModelAdapter<User_User> {

  public User_User_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User_User> getModelClass() {
    return User_User.class;
  }

  @Override
  public final String getTableName() {
    return "`User_User`";
  }

  @Override
  public final void updateAutoIncrement(User_User model, Number id) {
    // The id arrives as a Number and is stored through longValue().
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(User_User model) {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return User_User_Table.ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User_User model) {
                // A missing user object and a user with a null userId both write NULL into the
                // reference column, and only a present id is stored.
                if (model.user0 != null) {
                if (model.user0.userId != null) {
            values.put(User_User_Table.user0_userId.getCursorKey(), model.user0.userId);
                } else {
            values.putNull(User_User_Table.user0_userId.getCursorKey());
        }
                } else {
            values.putNull("`user0_userId`");
        }
                if (model.user1 != null) {
                if (model.user1.userId != null) {
            values.put(User_User_Table.user1_userId.getCursorKey(), model.user1.userId);
                } else {
            values.putNull(User_User_Table.user1_userId.getCursorKey());
        }
                } else {
            values.putNull("`user1_userId`");
        }
            }

  @Override
  public final void bindToContentValues(ContentValues values, User_User model) {
            // Content values put _id first and then the same two reference columns as
            // bindToInsertValues.
            values.put(User_User_Table._id.getCursorKey(), model._id);
                bindToInsertValues(values, model);
    }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User_User model, int start) {
                // With the plain insert query and start 0, the two ids occupy parameters 1 and 2.
                if (model.user0 != null) {
                if (model.user0.userId != null) {
            statement.bindString(start + 1, model.user0.userId);
                } else {
            statement.bindNull(start + 1);
        }
                } else {
            statement.bindNull(start + 1);
        }
                if (model.user1 != null) {
                if (model.user1.userId != null) {
            statement.bindString(start + 2, model.user1.userId);
                } else {
            statement.bindNull(start + 2);
        }
                } else {
            statement.bindNull(start + 2);
        }
            }

  @Override
  public final void bindToStatement(DatabaseStatement statement, User_User model) {
            // The compiled query lists _id first, so _id takes parameter 1, and calling with start
            // 1 shifts the ids to parameters 2 and 3.
            statement.bindLong(1, model._id);
                bindToInsertStatement(statement, model, 1);
    }

  @Override
  public final String getInsertStatementQuery() {
    // _id is left out so that the database assigns it through AUTOINCREMENT.
    return "INSERT INTO `User_User`(`user0_userId`,`user1_userId`) VALUES (?,?)";
  }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `User_User`(`_id`,`user0_userId`,`user1_userId`) VALUES (?,?,?)";
    }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is fetched from FlowManager when the query is built. NO ACTION for
    // both update and delete means rows here are neither cascaded nor set to NULL when the
    // referenced User changes.
    return "CREATE TABLE IF NOT EXISTS `User_User`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`user0_userId` TEXT,`user1_userId` TEXT, FOREIGN KEY(`user0_userId`) REFERENCES " + FlowManager.getTableName(User.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`user1_userId`) REFERENCES " + FlowManager.getTableName(User.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, User_User model) {

          // A missing or NULL _id reads as 0, which exists treats as an unsaved row.
          int index__id= cursor.getColumnIndex("_id");
          if(index__id != -1 && !cursor.isNull(index__id)) {
              model._id = cursor.getLong(index__id);
          } else {
              model._id = 0;
          }
      
          int index_user0_userId= cursor.getColumnIndex("user0_userId");
          if(index_user0_userId != -1 && !cursor.isNull(index_user0_userId)) {
              // Each non-null id runs a separate query on the User table. When the column is NULL
              // or absent, user0 is cleared.
              model.user0 = new Select().from(User.class)
              .where()
              .and(User_Table.userId.eq(cursor.getString(index_user0_userId))).querySingle();
                          } else {
              model.user0 = null;
                          }
      
          int index_user1_userId= cursor.getColumnIndex("user1_userId");
          if(index_user1_userId != -1 && !cursor.isNull(index_user1_userId)) {
              model.user1 = new Select().from(User.class)
              .where()
              .and(User_Table.userId.eq(cursor.getString(index_user1_userId))).querySingle();
                          } else {
              model.user1 = null;
                          }
      
      }

  @Override
  public final boolean exists(User_User model, DatabaseWrapper wrapper) {
          // An _id of 0 or less returns false at once without a query, as for a model whose _id
          // was never set. Otherwise the row is counted by its _id.
          return model._id > 0 && new Select(Method.count()).from(User_User.class)
          .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
        }

  @Override
  public final ConditionGroup getPrimaryConditionClause(User_User model) {
    ConditionGroup clause = ConditionGroup.clause();
                    clause.and(User_User_Table._id.eq(model._id));
                    return clause;
          }

  @Override
  public final User_User newInstance() {
    return new User_User();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return User_User_Table.getProperty(name);
  }

}
