/*
 * Maps ConversationMeta objects to rows of a SQLite table with two columns: the text primary key
 * id and the integer flag quickRepliesEnabled. The static Property fields name the columns for
 * DBFlow queries. The SQL strings define insert, update, delete and creation, and the bind methods
 * fill their placeholders in the same column order. loadFromCursor turns a row back into an
 * object, and exists with getPrimaryConditionClause finds a row by id alone.
 */
package com.dallatec.close5.model.conversation;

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

public final class ConversationMeta_Table extends ModelAdapter<ConversationMeta> {
    public static final Property<String> id = new Property(ConversationMeta.class, "id");
    public static final Property<Boolean> quickRepliesEnabled = new Property(ConversationMeta.class, "quickRepliesEnabled");
    /**
     * Column properties in the same order as the columns in the insert and creation SQL. A new
     * column must be added here, in every SQL string and in every bind method, all in matching
     * order.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, quickRepliesEnabled};
    }

    public ConversationMeta_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<ConversationMeta> getModelClass() {
        return ConversationMeta.class;
    }

    public final String getTableName() {
        return "`ConversationMeta`";
    }

    public final ConversationMeta newInstance() {
        return new ConversationMeta();
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the first
        // case. Any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`quickRepliesEnabled`":
                return quickRepliesEnabled;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final void bindToInsertValues(ContentValues values, ConversationMeta model) {
        values.put("`id`", model.id);
        // The boolean is stored as 1 or 0 because the column is declared INTEGER.
        values.put("`quickRepliesEnabled`", Integer.valueOf(model.quickRepliesEnabled ? 1 : 0));
    }

    /**
     * index shifts the placeholders for statements that already have earlier parameters. With
     * index 0 the id goes to placeholder 1 and the flag to placeholder 2.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ConversationMeta model, int index) {
        databaseStatement.bindStringOrNull(index + 1, model.id);
        databaseStatement.bindLong(index + 2, model.quickRepliesEnabled ? 1 : 0);
    }

    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ConversationMeta model) {
        databaseStatement.bindStringOrNull(1, model.id);
        databaseStatement.bindLong(2, model.quickRepliesEnabled ? 1 : 0);
        // The third placeholder is the WHERE id of the update query. The row is found by the
        // model's current id, and its id is written back as the same value.
        databaseStatement.bindStringOrNull(3, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ConversationMeta model) {
        databaseStatement.bindStringOrNull(1, model.id);
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ConversationMeta`(`id`,`quickRepliesEnabled`) VALUES (?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `ConversationMeta` SET `id`=?,`quickRepliesEnabled`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ConversationMeta` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so a column added to this string does
        // not reach a table that was already created.
        return "CREATE TABLE IF NOT EXISTS `ConversationMeta`(`id` TEXT, `quickRepliesEnabled` INTEGER, PRIMARY KEY(`id`))";
    }

    public final void loadFromCursor(FlowCursor cursor, ConversationMeta model) {
        model.id = cursor.getStringOrDefault("id");
        // getColumnIndex gives -1 when the cursor lacks the column. That case and a NULL value
        // both load as false instead of failing.
        int index_quickRepliesEnabled = cursor.getColumnIndex("quickRepliesEnabled");
        if (index_quickRepliesEnabled != -1) {
            if (!cursor.isNull(index_quickRepliesEnabled)) {
                model.quickRepliesEnabled = cursor.getBoolean(index_quickRepliesEnabled);
            } else {
                model.quickRepliesEnabled = false;
            }
        } else {
            model.quickRepliesEnabled = false;
        }
    }

    public final boolean exists(ConversationMeta model, DatabaseWrapper wrapper) {
        // Counts the rows that match the id clause and reports whether there are any.
        return SQLite.selectCountOf().from(ConversationMeta.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(ConversationMeta model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
