/*
 * Maps the User model to and from a SQLite table of 19 columns keyed by the text userId, for use
 * by DBFlow. Writes go through bindToInsertValues, which fills ContentValues by column key, or
 * through bindToInsertStatement, which binds positional parameters in the column order of the
 * INSERT query. Reads go through loadFromCursor, which looks up each column by name. The createdAt
 * and updatedAt dates pass through the one DateConverter that the constructor obtains, so all
 * three paths store and read the same Long form. Null object fields become SQL NULL and come back
 * as null, while userDoesFollow, a primitive boolean, is stored as 1 or 0.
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

public final class User_Adapter extends ModelAdapter<User> {

    /**
     * Resolved once in the constructor and shared by the content-values, statement and cursor
     * paths, so a date written by either write path is read back the same way by loadFromCursor.
     */
    private final DateConverter dateConverter;

  public User_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
      // The holder's converter for Date is cast to DateConverter, so if it is any other type,
      // construction fails with a ClassCastException.
      dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned already quoted with backticks, matching the quoted table name used in
    // the INSERT and CREATE strings below.
    return "`User`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return User_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User model) {
                if (model.userId != null) {
            values.put(User_Table.userId.getCursorKey(), model.userId);
                } else {
            values.putNull(User_Table.userId.getCursorKey());
        }
                if (model.lastInitial != null) {
            values.put(User_Table.lastInitial.getCursorKey(), model.lastInitial);
                } else {
            values.putNull(User_Table.lastInitial.getCursorKey());
        }
                if (model.lastName != null) {
            values.put(User_Table.lastName.getCursorKey(), model.lastName);
                } else {
            values.putNull(User_Table.lastName.getCursorKey());
        }
                if (model.mediumPhoto != null) {
            values.put(User_Table.mediumPhoto.getCursorKey(), model.mediumPhoto);
                } else {
            values.putNull(User_Table.mediumPhoto.getCursorKey());
        }
                if (model.name != null) {
            values.put(User_Table.name.getCursorKey(), model.name);
                } else {
            values.putNull(User_Table.name.getCursorKey());
        }
                if (model.username != null) {
            values.put(User_Table.username.getCursorKey(), model.username);
                } else {
            values.putNull(User_Table.username.getCursorKey());
        }
                if (model.email != null) {
            values.put(User_Table.email.getCursorKey(), model.email);
                } else {
            values.putNull(User_Table.email.getCursorKey());
        }
                if (model.photo != null) {
            values.put(User_Table.photo.getCursorKey(), model.photo);
                } else {
            values.putNull(User_Table.photo.getCursorKey());
        }
                if (model.largePhoto != null) {
            values.put(User_Table.largePhoto.getCursorKey(), model.largePhoto);
                } else {
            values.putNull(User_Table.largePhoto.getCursorKey());
        }
                if (model.extraLargePhoto != null) {
            values.put(User_Table.extraLargePhoto.getCursorKey(), model.extraLargePhoto);
                } else {
            values.putNull(User_Table.extraLargePhoto.getCursorKey());
        }
                // The date is converted only when present, so a null createdAt never reaches the
                // converter and is stored as NULL, while a non-null Date is stored as the
                // converter's Long in the INTEGER column.
                Long refcreatedAt = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
                if (refcreatedAt != null) {
            values.put(User_Table.createdAt.getCursorKey(), refcreatedAt);
        } else {
            values.putNull(User_Table.createdAt.getCursorKey());
        }

                // updatedAt follows the same convert-only-when-present rule, so the two date
                // columns can never be encoded differently.
                Long refupdatedAt = model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null;
                if (refupdatedAt != null) {
            values.put(User_Table.updatedAt.getCursorKey(), refupdatedAt);
        } else {
            values.putNull(User_Table.updatedAt.getCursorKey());
        }

                if (model.facebookId != null) {
            values.put(User_Table.facebookId.getCursorKey(), model.facebookId);
                } else {
            values.putNull(User_Table.facebookId.getCursorKey());
        }
                if (model.itemCount != null) {
            values.put(User_Table.itemCount.getCursorKey(), model.itemCount);
                } else {
            values.putNull(User_Table.itemCount.getCursorKey());
        }
                if (model.commentCount != null) {
            values.put(User_Table.commentCount.getCursorKey(), model.commentCount);
                } else {
            values.putNull(User_Table.commentCount.getCursorKey());
        }
                if (model.followingCount != null) {
            values.put(User_Table.followingCount.getCursorKey(), model.followingCount);
                } else {
            values.putNull(User_Table.followingCount.getCursorKey());
        }
                if (model.followerCount != null) {
            values.put(User_Table.followerCount.getCursorKey(), model.followerCount);
                } else {
            values.putNull(User_Table.followerCount.getCursorKey());
        }
                 // userDoesFollow is a primitive boolean, so it has no null branch: true is stored
                 // as 1 and false as 0.
                 values.put(User_Table.userDoesFollow.getCursorKey(), model.userDoesFollow ? 1 : 0);
                if (model.sellingCount != null) {
            values.put(User_Table.sellingCount.getCursorKey(), model.sellingCount);
                } else {
            values.putNull(User_Table.sellingCount.getCursorKey());
        }
            }

  /**
   * Content values are the same as insert values because the table has no auto-increment column to
   * add, and the primary key userId is already among the 19 columns.
   */
  @Override
  public final void bindToContentValues(ContentValues values, User model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
                if (model.userId != null) {
            statement.bindString(start + 1, model.userId);
                } else {
            statement.bindNull(start + 1);
        }
                if (model.lastInitial != null) {
            statement.bindString(start + 2, model.lastInitial);
                } else {
            statement.bindNull(start + 2);
        }
                if (model.lastName != null) {
            statement.bindString(start + 3, model.lastName);
                } else {
            statement.bindNull(start + 3);
        }
                if (model.mediumPhoto != null) {
            statement.bindString(start + 4, model.mediumPhoto);
                } else {
            statement.bindNull(start + 4);
        }
                if (model.name != null) {
            statement.bindString(start + 5, model.name);
                } else {
            statement.bindNull(start + 5);
        }
                if (model.username != null) {
            statement.bindString(start + 6, model.username);
                } else {
            statement.bindNull(start + 6);
        }
                if (model.email != null) {
            statement.bindString(start + 7, model.email);
                } else {
            statement.bindNull(start + 7);
        }
                if (model.photo != null) {
            statement.bindString(start + 8, model.photo);
                } else {
            statement.bindNull(start + 8);
        }
                if (model.largePhoto != null) {
            statement.bindString(start + 9, model.largePhoto);
                } else {
            statement.bindNull(start + 9);
        }
                if (model.extraLargePhoto != null) {
            statement.bindString(start + 10, model.extraLargePhoto);
                } else {
            statement.bindNull(start + 10);
        }
                // Dates are bound with bindLong using the converter's Long, and a null date binds
                // NULL at the same position so later parameters keep their places.
                Long refcreatedAt = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
                if (refcreatedAt != null) {
            statement.bindLong(start + 11, refcreatedAt);
        } else {
            statement.bindNull(start + 11);
        }

                Long refupdatedAt = model.updatedAt != null ? dateConverter.getDBValue(model.updatedAt) : null;
                if (refupdatedAt != null) {
            statement.bindLong(start + 12, refupdatedAt);
        } else {
            statement.bindNull(start + 12);
        }

                if (model.facebookId != null) {
            statement.bindString(start + 13, model.facebookId);
                } else {
            statement.bindNull(start + 13);
        }
                // The count fields are unboxed and bound as long, with NULL kept for a missing
                // count so it stays distinct from 0.
                if (model.itemCount != null) {
            statement.bindLong(start + 14, model.itemCount);
                } else {
            statement.bindNull(start + 14);
        }
                if (model.commentCount != null) {
            statement.bindLong(start + 15, model.commentCount);
                } else {
            statement.bindNull(start + 15);
        }
                if (model.followingCount != null) {
            statement.bindLong(start + 16, model.followingCount);
                } else {
            statement.bindNull(start + 16);
        }
                if (model.followerCount != null) {
            statement.bindLong(start + 17, model.followerCount);
                } else {
            statement.bindNull(start + 17);
        }
                 // Bound as 1 or 0, matching bindToInsertValues.
                 statement.bindLong(start + 18, model.userDoesFollow ? 1 : 0);
                if (model.sellingCount != null) {
            statement.bindLong(start + 19, model.sellingCount);
                } else {
            statement.bindNull(start + 19);
        }
            }

  @Override
  public final void bindToStatement(DatabaseStatement statement, User model) {
    // The offset is 0 because the compiled query's first placeholder is userId, and there is no
    // separate id column to bind ahead of it.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The query has 19 columns and 19 placeholders, and this column order is the order in which
    // bindToInsertStatement binds.
    return "INSERT INTO `User`(`userId`,`lastInitial`,`lastName`,`mediumPhoto`,`name`,`username`,`email`,`photo`,`largePhoto`,`extraLargePhoto`,`createdAt`,`updatedAt`,`facebookId`,`itemCount`,`commentCount`,`followingCount`,`followerCount`,`userDoesFollow`,`sellingCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

    @Override
    public final String getCompiledStatementQuery() {
        // This matches the insert query because no column is assigned by the database, so
        // bindToStatement binds the same 19 parameters at the same positions.
        return "INSERT INTO `User`(`userId`,`lastInitial`,`lastName`,`mediumPhoto`,`name`,`username`,`email`,`photo`,`largePhoto`,`extraLargePhoto`,`createdAt`,`updatedAt`,`facebookId`,`itemCount`,`commentCount`,`followingCount`,`followerCount`,`userDoesFollow`,`sellingCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

  @Override
  public final String getCreationQuery() {
    // userId is the only key and is declared as a TEXT primary key. Dates and counts are INTEGER,
    // and userDoesFollow is an INTEGER holding 1 or 0. IF NOT EXISTS leaves an existing table as
    // it is, so a column added here does not reach a table that was already created.
    return "CREATE TABLE IF NOT EXISTS `User`(`userId` TEXT,`lastInitial` TEXT,`lastName` TEXT,`mediumPhoto` TEXT,`name` TEXT,`username` TEXT,`email` TEXT,`photo` TEXT,`largePhoto` TEXT,`extraLargePhoto` TEXT,`createdAt` INTEGER,`updatedAt` INTEGER,`facebookId` TEXT,`itemCount` INTEGER,`commentCount` INTEGER,`followingCount` INTEGER,`followerCount` INTEGER,`userDoesFollow` INTEGER,`sellingCount` INTEGER, PRIMARY KEY(`userId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, User model) {

          int index_userId= cursor.getColumnIndex("userId");
          if(index_userId != -1 && !cursor.isNull(index_userId)) {
              model.userId = cursor.getString(index_userId);
          } else {
              model.userId = null;
          }
      
          int index_lastInitial= cursor.getColumnIndex("lastInitial");
          if(index_lastInitial != -1 && !cursor.isNull(index_lastInitial)) {
              model.lastInitial = cursor.getString(index_lastInitial);
          } else {
              model.lastInitial = null;
          }
      
          int index_lastName= cursor.getColumnIndex("lastName");
          if(index_lastName != -1 && !cursor.isNull(index_lastName)) {
              model.lastName = cursor.getString(index_lastName);
          } else {
              model.lastName = null;
          }
      
          int index_mediumPhoto= cursor.getColumnIndex("mediumPhoto");
          if(index_mediumPhoto != -1 && !cursor.isNull(index_mediumPhoto)) {
              model.mediumPhoto = cursor.getString(index_mediumPhoto);
          } else {
              model.mediumPhoto = null;
          }
      
          int index_name= cursor.getColumnIndex("name");
          if(index_name != -1 && !cursor.isNull(index_name)) {
              model.name = cursor.getString(index_name);
          } else {
              model.name = null;
          }
      
          int index_username= cursor.getColumnIndex("username");
          if(index_username != -1 && !cursor.isNull(index_username)) {
              model.username = cursor.getString(index_username);
          } else {
              model.username = null;
          }
      
          int index_email= cursor.getColumnIndex("email");
          if(index_email != -1 && !cursor.isNull(index_email)) {
              model.email = cursor.getString(index_email);
          } else {
              model.email = null;
          }
      
          int index_photo= cursor.getColumnIndex("photo");
          if(index_photo != -1 && !cursor.isNull(index_photo)) {
              model.photo = cursor.getString(index_photo);
          } else {
              model.photo = null;
          }
      
          int index_largePhoto= cursor.getColumnIndex("largePhoto");
          if(index_largePhoto != -1 && !cursor.isNull(index_largePhoto)) {
              model.largePhoto = cursor.getString(index_largePhoto);
          } else {
              model.largePhoto = null;
          }
      
          int index_extraLargePhoto= cursor.getColumnIndex("extraLargePhoto");
          if(index_extraLargePhoto != -1 && !cursor.isNull(index_extraLargePhoto)) {
              model.extraLargePhoto = cursor.getString(index_extraLargePhoto);
          } else {
              model.extraLargePhoto = null;
          }
      
          int index_createdAt= cursor.getColumnIndex("createdAt");
          if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
              // The stored Long is turned back into a Date by the same converter that was used
              // when writing.
              model.createdAt = dateConverter.getModelValue(cursor.getLong(index_createdAt));
          } else {
              model.createdAt = null;
          }

          int index_updatedAt= cursor.getColumnIndex("updatedAt");
          if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
              model.updatedAt = dateConverter.getModelValue(cursor.getLong(index_updatedAt));
          } else {
              model.updatedAt = null;
          }

          int index_facebookId= cursor.getColumnIndex("facebookId");
          if(index_facebookId != -1 && !cursor.isNull(index_facebookId)) {
              model.facebookId = cursor.getString(index_facebookId);
          } else {
              model.facebookId = null;
          }
      
          int index_itemCount= cursor.getColumnIndex("itemCount");
          if(index_itemCount != -1 && !cursor.isNull(index_itemCount)) {
              // Counts are read with getInt and boxed, so only a NULL or missing column leaves the
              // field null, while a stored 0 gives 0.
              model.itemCount = cursor.getInt(index_itemCount);
          } else {
              model.itemCount = null;
          }
      
          int index_commentCount= cursor.getColumnIndex("commentCount");
          if(index_commentCount != -1 && !cursor.isNull(index_commentCount)) {
              model.commentCount = cursor.getInt(index_commentCount);
          } else {
              model.commentCount = null;
          }
      
          int index_followingCount= cursor.getColumnIndex("followingCount");
          if(index_followingCount != -1 && !cursor.isNull(index_followingCount)) {
              model.followingCount = cursor.getInt(index_followingCount);
          } else {
              model.followingCount = null;
          }
      
          int index_followerCount= cursor.getColumnIndex("followerCount");
          if(index_followerCount != -1 && !cursor.isNull(index_followerCount)) {
              model.followerCount = cursor.getInt(index_followerCount);
          } else {
              model.followerCount = null;
          }
      
          int index_userDoesFollow= cursor.getColumnIndex("userDoesFollow");
          if(index_userDoesFollow != -1 && !cursor.isNull(index_userDoesFollow)) {
              // Only a stored 1 reads as true. Any other number, such as 2, reads as false, and a
              // NULL or missing column also gives false because the field is primitive.
              model.userDoesFollow = cursor.getInt(index_userDoesFollow) == 1;
          } else {
              model.userDoesFollow = false;
          }
      
          int index_sellingCount= cursor.getColumnIndex("sellingCount");
          if(index_sellingCount != -1 && !cursor.isNull(index_sellingCount)) {
              model.sellingCount = cursor.getInt(index_sellingCount);
          } else {
              model.sellingCount = null;
          }
      }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
          return new Select(Method.count()).from(User.class)
          .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
        }

  @Override
  public final ConditionGroup getPrimaryConditionClause(User model) {
    ConditionGroup clause = ConditionGroup.clause();
                    clause.and(User_Table.userId.eq(model.userId));
                    return clause;
          }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return User_Table.getProperty(name);
  }

}
