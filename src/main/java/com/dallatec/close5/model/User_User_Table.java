/*
 * Maps `User_User` model objects to rows of a SQLite table through DBFlow's ModelAdapter contract.
 * Each row has an auto-increment `_id` and two text columns, each holding the `userId` of a
 * referenced `User`. The bind methods write the model into ContentValues or prepared statements,
 * and their placeholder positions must follow the column order of the matching SQL strings below.
 * `loadFromCursor` reverses the mapping and runs a separate `User` query for each non-null
 * reference.
 */
package com.dallatec.close5.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class User_User_Table extends ModelAdapter<User_User> {

	/**
	 * The primary key id
	 */
	public final static Property<Long> _id = new Property<>(User_User.class, "_id");


	public final static Property<String> user0_userId = new Property<>(User_User.class, "user0_userId");

	public final static Property<String> user1_userId = new Property<>(User_User.class, "user1_userId");

	/**
	 * Column order is `_id`, `user0_userId`, `user1_userId`, the same order the compiled insert
	 * and update queries use.
	 */
	public final static IProperty[] ALL_COLUMN_PROPERTIES = {_id,user0_userId,user1_userId};

	public User_User_Table(DatabaseDefinition databaseDefinition) {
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
	public final User_User newInstance() {
		return new User_User();
	}

	@Override
	public final Property getProperty(String name) {
		// The name is normalized to backtick-quoted form, so both `_id` and its quoted spelling
		// reach the first case.
		switch (QueryBuilder.quoteIfNeeded(name)) {
			case "`_id`": {
				return _id;
			}
			case "`user0_userId`": {
				return user0_userId;
			}
			case "`user1_userId`": {
				return user1_userId;
			}
			default:
				// An unknown column name throws rather than returning null.
				throw new IllegalArgumentException("Invalid column name passed. " +
						"Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final void updateAutoIncrement(User_User model, Number id) {
		// Stores the row id that the database generated on insert back into the model.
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
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues values, User_User model) {

		// Only the referenced user's `userId` is stored, not the `User` itself; a missing
		// reference becomes SQL NULL.
		if (model.user0 != null) {
			values.put("`user0_userId`", model.user0.userId);
		} else {
			values.putNull("`user0_userId`");
		}

		if (model.user1 != null) {
			values.put("`user1_userId`", model.user1.userId);
		} else {
			values.putNull("`user1_userId`");
		}
	}

	@Override
	public final void bindToContentValues(ContentValues values, User_User model) {
		// Unlike `bindToInsertValues`, this includes `_id`, so the row id is written explicitly.
		values.put("`_id`", model._id);
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, User_User model, int start) {
		// The index is pre-incremented before each bind. With `start` 0 the user columns land on
		// placeholders 1 and 2 of `getInsertStatementQuery`; with `start` 1 they land on 2 and 3.
		int startIndex = start;
		if (model.user0 != null) {
			statement.bindStringOrNull(++startIndex, model.user0.userId);
		} else {
			statement.bindNull(++startIndex);
		}

		if (model.user1 != null) {
			statement.bindStringOrNull(++startIndex, model.user1.userId);
		} else {
			statement.bindNull(++startIndex);
		}
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, User_User model) {
		// `_id` fills placeholder 1 of `getCompiledStatementQuery`, and passing `start` 1 shifts
		// the two user columns to placeholders 2 and 3.
		statement.bindLong(1, model._id);
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, User_User model) {
		// Placeholders 1 to 3 are the SET values and placeholder 4 is the WHERE key. `_id` is
		// bound to both, so the update keeps the row's key unchanged.
		statement.bindLong(1, model._id);

		if (model.user0 != null) {
			statement.bindStringOrNull(2, model.user0.userId);
		} else {
			statement.bindNull(2);
		}
		if (model.user1 != null) {
			statement.bindStringOrNull(3, model.user1.userId);
		} else {
			statement.bindNull(3);
		}
		statement.bindLong(4, model._id);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, User_User model) {
		statement.bindLong(1, model._id);
	}

	@Override
	public final String getInsertStatementQuery() {
		// `_id` is left out so SQLite assigns it through AUTOINCREMENT.
		return "INSERT INTO `User_User`(`user0_userId`,`user1_userId`) VALUES (?,?)";
	}


	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `User_User`(`_id`,`user0_userId`,`user1_userId`) VALUES (?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `User_User` SET `_id`=?,`user0_userId`=?,`user1_userId`=? WHERE `_id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `User_User` WHERE `_id`=?";
	}

	@Override
	public final String getCreationQuery() {
		// Both foreign keys point at the `userId` column of the `User` table, whose name is
		// resolved at run time. NO ACTION means changing or deleting a `User` does not touch these
		// rows.
		return "CREATE TABLE IF NOT EXISTS `User_User`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `user0_userId` TEXT, `user1_userId` TEXT, FOREIGN KEY(`user0_userId`) REFERENCES " + FlowManager.getTableName(User.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`user1_userId`) REFERENCES " + FlowManager.getTableName(User.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, User_User model) {
		// A missing or NULL `_id` column yields the default value instead of throwing.
		model._id = cursor.getLongOrDefault("_id");

		final int index_user0_userId_User_Table = cursor.getColumnIndex("user0_userId");
		// An index of -1 means the cursor lacks this column. In that case, or when the value is
		// NULL, `user0` is cleared; otherwise the full `User` is fetched by id, and `querySingle`
		// yields null if no row matches.
		if (index_user0_userId_User_Table != -1 && !cursor.isNull(index_user0_userId_User_Table)) {
			model.user0 = SQLite.select()
					.from(User.class)
					.where()
					.and(User_Table.userId.eq(cursor.getString(index_user0_userId_User_Table)))
					.querySingle();
		} else {
			model.user0 = null;
		}

		final int index_user1_userId_User_Table = cursor.getColumnIndex("user1_userId");
		// Same lookup as for `user0`, applied to the second reference column.
		if (index_user1_userId_User_Table != -1 && !cursor.isNull(index_user1_userId_User_Table)) {
			model.user1 = SQLite.select()
					.from(User.class)
					.where()
					.and(User_Table.userId.eq(cursor.getString(index_user1_userId_User_Table)))
					.querySingle();
		} else {
			model.user1 = null;
		}
	}

	@Override
	public final boolean exists(User_User model, DatabaseWrapper wrapper) {
		// A non-positive id is treated as never saved without querying the database, because
		// SQLite auto-increment ids start at 1.
		return model._id > 0 && SQLite.selectCountOf()
				.from(User_User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(User_User model) {
		// The primary key is `_id` alone.
		OperatorGroup clause = OperatorGroup.clause();

		clause.and(_id.eq(model._id));

		return clause;
	}
}
