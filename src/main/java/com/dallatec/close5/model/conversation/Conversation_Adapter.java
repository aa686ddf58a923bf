/*
 * Maps Conversation objects to rows of the Conversation SQLite table and back, for DBFlow's
 * ModelAdapter. Saving fills either ContentValues keyed by column name or a prepared statement.
 * The statement's thirteen numbered placeholders follow the column list of the insert query.
 * Loading reads a cursor by column name. Rows are identified by the text id column, which is the
 * table's primary key and the only field in the primary condition clause. The column order shared
 * by the insert query, the creation query and the bind indexes must stay aligned whenever columns
 * change.
 */
package com.dallatec.close5.model.conversation;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Conversation_Adapter extends ModelAdapter<Conversation> {

    public Conversation_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition associatedDatabaseDefinition) {
    	super(associatedDatabaseDefinition);

    }

    @Override
    public final Class<Conversation> getModelClass() {
        return Conversation.class;
    }

    /**
     * Backtick quoting lets the name go straight into SQL text as an identifier.
     */
    @Override
    public final String getTableName() {
        return "`Conversation`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Conversation_Table.getAllColumnProperties();
    }

    /**
     * Reference fields get an explicit putNull instead of being skipped, so an update built from
     * these values clears stale column contents. The primitive longs createdAt and
     * lastMessageCreatedAt are always written, going in as 0 when never set. The three flags are
     * stored as 1 or 0 since SQLite has no boolean type.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Conversation model) {
        if (model.id != null) {
            contentValues.put(Conversation_Table.id.getCursorKey(), model.id);
        } else {
            contentValues.putNull(Conversation_Table.id.getCursorKey());
        }
        if (model.itemId != null) {
            contentValues.put(Conversation_Table.itemId.getCursorKey(), model.itemId);
        } else {
            contentValues.putNull(Conversation_Table.itemId.getCursorKey());
        }
        contentValues.put(Conversation_Table.createdAt.getCursorKey(), model.createdAt);
        if (model.buyerId != null) {
            contentValues.put(Conversation_Table.buyerId.getCursorKey(), model.buyerId);
        } else {
            contentValues.putNull(Conversation_Table.buyerId.getCursorKey());
        }
        if (model.sellerId != null) {
            contentValues.put(Conversation_Table.sellerId.getCursorKey(), model.sellerId);
        } else {
            contentValues.putNull(Conversation_Table.sellerId.getCursorKey());
        }
        if (model.state != null) {
            contentValues.put(Conversation_Table.state.getCursorKey(), model.state);
        } else {
            contentValues.putNull(Conversation_Table.state.getCursorKey());
        }
        contentValues.put(Conversation_Table.openedBySeller.getCursorKey(), model.openedBySeller ? 1 : 0);
        contentValues.put(Conversation_Table.openedByBuyer.getCursorKey(), model.openedByBuyer ? 1 : 0);
        contentValues.put(Conversation_Table.hasOffer.getCursorKey(), model.hasOffer ? 1 : 0);
        if (model.avatarUrl != null) {
            contentValues.put(Conversation_Table.avatarUrl.getCursorKey(), model.avatarUrl);
        } else {
            contentValues.putNull(Conversation_Table.avatarUrl.getCursorKey());
        }
        if (model.lastMessageText != null) {
            contentValues.put(Conversation_Table.lastMessageText.getCursorKey(), model.lastMessageText);
        } else {
            contentValues.putNull(Conversation_Table.lastMessageText.getCursorKey());
        }
        if (model.firstName != null) {
            contentValues.put(Conversation_Table.firstName.getCursorKey(), model.firstName);
        } else {
            contentValues.putNull(Conversation_Table.firstName.getCursorKey());
        }
        contentValues.put(Conversation_Table.lastMessageCreatedAt.getCursorKey(), model.lastMessageCreatedAt);
    }

    /**
     * Updates reuse the insert mapping, so the id key and every other column are sent each time.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, Conversation model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * Placeholders are 1-based and shifted by start, following the column list of
     * getInsertStatementQuery. With start 0, id binds to 1, createdAt to 3, openedBySeller to 7,
     * hasOffer to 9 and lastMessageCreatedAt to 13. Many neighbouring columns are TEXT, so a
     * swapped index would store values in the wrong columns without any error.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Conversation model, int start) {
        if (model.id != null) {
            statement.bindString(1 + start, model.id);
        } else {
            statement.bindNull(1 + start);
        }
        if (model.itemId != null) {
            statement.bindString(2 + start, model.itemId);
        } else {
            statement.bindNull(2 + start);
        }
        statement.bindLong(3 + start, model.createdAt);
        if (model.buyerId != null) {
            statement.bindString(4 + start, model.buyerId);
        } else {
            statement.bindNull(4 + start);
        }
        if (model.sellerId != null) {
            statement.bindString(5 + start, model.sellerId);
        } else {
            statement.bindNull(5 + start);
        }
        if (model.state != null) {
            statement.bindString(6 + start, model.state);
        } else {
            statement.bindNull(6 + start);
        }
        statement.bindLong(7 + start, model.openedBySeller ? 1 : 0);
        statement.bindLong(8 + start, model.openedByBuyer ? 1 : 0);
        statement.bindLong(9 + start, model.hasOffer ? 1 : 0);
        if (model.avatarUrl != null) {
            statement.bindString(10 + start, model.avatarUrl);
        } else {
            statement.bindNull(10 + start);
        }
        if (model.lastMessageText != null) {
            statement.bindString(11 + start, model.lastMessageText);
        } else {
            statement.bindNull(11 + start);
        }
        if (model.firstName != null) {
            statement.bindString(12 + start, model.firstName);
        } else {
            statement.bindNull(12 + start);
        }
        statement.bindLong(13 + start, model.lastMessageCreatedAt);
    }

    /**
     * Binds from position 1, the offset the thirteen placeholders of the insert query expect.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, Conversation model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Conversation`(`id`,`itemId`,`createdAt`,`buyerId`,`sellerId`,`state`,`openedBySeller`,`openedByBuyer`,`hasOffer`,`avatarUrl`,`lastMessageText`,`firstName`,`lastMessageCreatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Same text as the insert query, so both statement paths take the same bindings.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Conversation`(`id`,`itemId`,`createdAt`,`buyerId`,`sellerId`,`state`,`openedBySeller`,`openedByBuyer`,`hasOffer`,`avatarUrl`,`lastMessageText`,`firstName`,`lastMessageCreatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * id is a TEXT primary key, so inserting a second row with an existing id fails under SQLite's
     * default conflict handling. Unlike an INTEGER PRIMARY KEY, it is not a rowid alias and
     * receives no automatic value from SQLite. Apart from the key, no column carries a uniqueness
     * constraint.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Conversation`(`id` TEXT,`itemId` TEXT,`createdAt` INTEGER,`buyerId` TEXT,`sellerId` TEXT,`state` TEXT,`openedBySeller` INTEGER,`openedByBuyer` INTEGER,`hasOffer` INTEGER,`avatarUrl` TEXT,`lastMessageText` TEXT,`firstName` TEXT,`lastMessageCreatedAt` INTEGER, PRIMARY KEY(`id`));";
    }

    /**
     * Each column is looked up by name, so partial projections and reordered columns still load. A
     * missing or NULL column resets its field to null, 0 or false, so a model reused across rows
     * carries nothing over from the previous row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, Conversation model) {
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.id = cursor.getString(indexid);
        } else {
            model.id = null;
        }
        int indexitemId = cursor.getColumnIndex("itemId");
        if (indexitemId != -1 && !cursor.isNull(indexitemId)) {
            model.itemId = cursor.getString(indexitemId);
        } else {
            model.itemId = null;
        }
        int indexcreatedAt = cursor.getColumnIndex("createdAt");
        if (indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
            model.createdAt = cursor.getLong(indexcreatedAt);
        } else {
            model.createdAt = 0;
        }
        int indexbuyerId = cursor.getColumnIndex("buyerId");
        if (indexbuyerId != -1 && !cursor.isNull(indexbuyerId)) {
            model.buyerId = cursor.getString(indexbuyerId);
        } else {
            model.buyerId = null;
        }
        int indexsellerId = cursor.getColumnIndex("sellerId");
        if (indexsellerId != -1 && !cursor.isNull(indexsellerId)) {
            model.sellerId = cursor.getString(indexsellerId);
        } else {
            model.sellerId = null;
        }
        int indexstate = cursor.getColumnIndex("state");
        if (indexstate != -1 && !cursor.isNull(indexstate)) {
            model.state = cursor.getString(indexstate);
        } else {
            model.state = null;
        }
        // For each of the three flags, only a stored 1 counts as true; any other integer, such as
        // 2 or -1, reads as false.
        int indexopenedBySeller = cursor.getColumnIndex("openedBySeller");
        if (indexopenedBySeller != -1 && !cursor.isNull(indexopenedBySeller)) {
            model.openedBySeller = cursor.getInt(indexopenedBySeller) == 1;
        } else {
            model.openedBySeller = false;
        }
        int indexopenedByBuyer = cursor.getColumnIndex("openedByBuyer");
        if (indexopenedByBuyer != -1 && !cursor.isNull(indexopenedByBuyer)) {
            model.openedByBuyer = cursor.getInt(indexopenedByBuyer) == 1;
        } else {
            model.openedByBuyer = false;
        }
        int indexhasOffer = cursor.getColumnIndex("hasOffer");
        if (indexhasOffer != -1 && !cursor.isNull(indexhasOffer)) {
            model.hasOffer = cursor.getInt(indexhasOffer) == 1;
        } else {
            model.hasOffer = false;
        }
        int indexavatarUrl = cursor.getColumnIndex("avatarUrl");
        if (indexavatarUrl != -1 && !cursor.isNull(indexavatarUrl)) {
            model.avatarUrl = cursor.getString(indexavatarUrl);
        } else {
            model.avatarUrl = null;
        }
        int indexlastMessageText = cursor.getColumnIndex("lastMessageText");
        if (indexlastMessageText != -1 && !cursor.isNull(indexlastMessageText)) {
            model.lastMessageText = cursor.getString(indexlastMessageText);
        } else {
            model.lastMessageText = null;
        }
        int indexfirstName = cursor.getColumnIndex("firstName");
        if (indexfirstName != -1 && !cursor.isNull(indexfirstName)) {
            model.firstName = cursor.getString(indexfirstName);
        } else {
            model.firstName = null;
        }
        int indexlastMessageCreatedAt = cursor.getColumnIndex("lastMessageCreatedAt");
        if (indexlastMessageCreatedAt != -1 && !cursor.isNull(indexlastMessageCreatedAt)) {
            model.lastMessageCreatedAt = cursor.getLong(indexlastMessageCreatedAt);
        } else {
            model.lastMessageCreatedAt = 0;
        }
    }

    /**
     * Counts rows whose id equals the model's id and reports whether there is at least one. Each
     * call is a separate query against the wrapper passed in.
     */
    @Override
    public final boolean exists(Conversation model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(Conversation.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * id is the only key column, so the clause has a single equality term. Two Conversation
     * objects with the same id address the same row even if every other field differs.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(Conversation model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Conversation_Table.id.eq(model.id));
        return clause;
    }

    /**
     * Returns a blank Conversation whose fields hold Java defaults until loaded.
     */
    @Override
    public final Conversation newInstance() {
        return new Conversation();
    }

    /**
     * Resolves a column name to its property through Conversation_Table.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        return Conversation_Table.getProperty(name);
    }

}
