/*
 * Maps RecentSearch objects to the RecentSearch SQLite table through a DBFlow model adapter, with
 * recentSearchTerm as the primary key and timestamp as a second column. Insert binding writes both
 * fields in column order, while update and delete statements find the row by the term. Reading
 * fills a model made by newInstance from cursor columns, and exists counts rows that match the
 * same primary-key clause used for updates and deletes.
 */
package com.dallatec.close5.model.search;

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

/**
 * This is generated code. Please do not modify
 */
public final class RecentSearch_Table extends ModelAdapter<RecentSearch> {
  /**
   * Holds the columns
   */
  public static final Property<String> recentSearchTerm = new Property<String>(RecentSearch.class, "recentSearchTerm");

  public static final Property<Long> timestamp = new Property<Long>(RecentSearch.class, "timestamp");

  /**
   * Holds the list of all property references
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{recentSearchTerm,timestamp};

  public RecentSearch_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecentSearch> getModelClass() {
    return RecentSearch.class;
  }

  @Override
  public final String getTableName() {
    return "`RecentSearch`";
  }

  @Override
  public final RecentSearch newInstance() {
    return new RecentSearch();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // The name is quoted first, so both plain and backtick-quoted column names match the cases;
    // any other name, such as a column of another table, throws IllegalArgumentException.
    switch(QueryBuilder.quoteIfNeeded(name)) {
      case "`recentSearchTerm`": {
        return recentSearchTerm;
      }
      case "`timestamp`": {
        return timestamp;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecentSearch model) {
    values.put("`recentSearchTerm`", model.recentSearchTerm != null ? model.recentSearchTerm : null);
    values.put("`timestamp`", model.timestamp);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecentSearch model,
      int start) {
    // Positions are offset by start so this row can be bound inside a larger statement; with start
    // 0 the term goes to parameter 1 and the timestamp to 2, matching the INSERT column order.
    statement.bindStringOrNull(start + 1, model.recentSearchTerm);
    statement.bindLong(start + 2, model.timestamp);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RecentSearch model) {
    // Parameters 1 and 2 fill the SET clause and parameter 3 the WHERE clause, so the row is
    // located by the model's current term; if the term differs from the stored one, no row
    // matches.
    statement.bindStringOrNull(1, model.recentSearchTerm);
    statement.bindLong(2, model.timestamp);
    statement.bindStringOrNull(3, model.recentSearchTerm);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RecentSearch model) {
    // Only the term is bound, matching the single placeholder in the DELETE query.
    statement.bindStringOrNull(1, model.recentSearchTerm);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecentSearch`(`recentSearchTerm`,`timestamp`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RecentSearch` SET `recentSearchTerm`=?,`timestamp`=? WHERE `recentSearchTerm`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RecentSearch` WHERE `recentSearchTerm`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Making the term the primary key allows at most one row per distinct term.
    return "CREATE TABLE IF NOT EXISTS `RecentSearch`(`recentSearchTerm` TEXT, `timestamp` INTEGER, PRIMARY KEY(`recentSearchTerm`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecentSearch model) {
    // The OrDefault getters return a default value instead of failing when the column is absent or
    // null.
    model.recentSearchTerm = cursor.getStringOrDefault("recentSearchTerm");
    model.timestamp = cursor.getLongOrDefault("timestamp");
  }

  @Override
  public final boolean exists(RecentSearch model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause, so the result depends only on the term and not
    // on the timestamp.
    return SQLite.selectCountOf()
    .from(RecentSearch.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecentSearch model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only the term because it is the sole primary key column.
    clause.and(recentSearchTerm.eq(model.recentSearchTerm));
    return clause;
  }
}
