/*
 * Maps ChatMessage objects to rows of the ChatMessage SQLite table and back, for DBFlow's
 * ModelAdapter machinery. Writes go through one of two paths. One fills ContentValues keyed by
 * column name. The other binds a prepared statement whose numbered placeholders follow the column
 * order of the insert query. Reads go through loadFromCursor, which matches columns by name. A row
 * is identified only by createdAt, which both the primary condition clause and the table
 * definition use. The column order in the insert query, the creation query and the bind indexes
 * must stay in step, so a new column has to be added to all of them.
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

public final class ChatMessage_Adapter extends ModelAdapter<ChatMessage> {

    public ChatMessage_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition associatedDatabaseDefinition) {
    	super(associatedDatabaseDefinition);

    }

    @Override
    public final Class<ChatMessage> getModelClass() {
        return ChatMessage.class;
    }

    /**
     * The name is wrapped in backticks so it can be placed directly into SQL text as a quoted
     * identifier.
     */
    @Override
    public final String getTableName() {
        return "`ChatMessage`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ChatMessage_Table.getAllColumnProperties();
    }

    /**
     * Each nullable reference field gets an explicit putNull rather than being left out, so an
     * update built from these values clears the column instead of keeping its old contents.
     * Primitive fields such as createdAt, status and amount are always written, with an unset
     * value going in as 0. progress becomes 1 or 0 because SQLite has no boolean type.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ChatMessage model) {
        contentValues.put(ChatMessage_Table.createdAt.getCursorKey(), model.createdAt);
        if (model.conversationId != null) {
            contentValues.put(ChatMessage_Table.conversationId.getCursorKey(), model.conversationId);
        } else {
            contentValues.putNull(ChatMessage_Table.conversationId.getCursorKey());
        }
        if (model.text != null) {
            contentValues.put(ChatMessage_Table.text.getCursorKey(), model.text);
        } else {
            contentValues.putNull(ChatMessage_Table.text.getCursorKey());
        }
        contentValues.put(ChatMessage_Table.status.getCursorKey(), model.status);
        if (model.messageType != null) {
            contentValues.put(ChatMessage_Table.messageType.getCursorKey(), model.messageType);
        } else {
            contentValues.putNull(ChatMessage_Table.messageType.getCursorKey());
        }
        if (model.sellerId != null) {
            contentValues.put(ChatMessage_Table.sellerId.getCursorKey(), model.sellerId);
        } else {
            contentValues.putNull(ChatMessage_Table.sellerId.getCursorKey());
        }
        if (model.buyerId != null) {
            contentValues.put(ChatMessage_Table.buyerId.getCursorKey(), model.buyerId);
        } else {
            contentValues.putNull(ChatMessage_Table.buyerId.getCursorKey());
        }
        if (model.recipientId != null) {
            contentValues.put(ChatMessage_Table.recipientId.getCursorKey(), model.recipientId);
        } else {
            contentValues.putNull(ChatMessage_Table.recipientId.getCursorKey());
        }
        if (model.senderId != null) {
            contentValues.put(ChatMessage_Table.senderId.getCursorKey(), model.senderId);
        } else {
            contentValues.putNull(ChatMessage_Table.senderId.getCursorKey());
        }
        if (model.tempTimestamp != null) {
            contentValues.put(ChatMessage_Table.tempTimestamp.getCursorKey(), model.tempTimestamp);
        } else {
            contentValues.putNull(ChatMessage_Table.tempTimestamp.getCursorKey());
        }
        contentValues.put(ChatMessage_Table.amount.getCursorKey(), model.amount);
        contentValues.put(ChatMessage_Table.progress.getCursorKey(), model.progress ? 1 : 0);
    }

    /**
     * Updates reuse the insert mapping, so the createdAt key is written as well and the full set
     * of twelve columns is always sent.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, ChatMessage model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * Placeholders are 1-based and shifted by start, in the same order as the column list of
     * getInsertStatementQuery. With start 0, createdAt binds to 1, status to 4, tempTimestamp to
     * 10 and progress to 12. Several neighbouring columns share a type, so a swapped index would
     * store values in the wrong columns without any error.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ChatMessage model, int start) {
        statement.bindLong(1 + start, model.createdAt);
        if (model.conversationId != null) {
            statement.bindString(2 + start, model.conversationId);
        } else {
            statement.bindNull(2 + start);
        }
        if (model.text != null) {
            statement.bindString(3 + start, model.text);
        } else {
            statement.bindNull(3 + start);
        }
        statement.bindLong(4 + start, model.status);
        if (model.messageType != null) {
            statement.bindString(5 + start, model.messageType);
        } else {
            statement.bindNull(5 + start);
        }
        if (model.sellerId != null) {
            statement.bindString(6 + start, model.sellerId);
        } else {
            statement.bindNull(6 + start);
        }
        if (model.buyerId != null) {
            statement.bindString(7 + start, model.buyerId);
        } else {
            statement.bindNull(7 + start);
        }
        if (model.recipientId != null) {
            statement.bindString(8 + start, model.recipientId);
        } else {
            statement.bindNull(8 + start);
        }
        if (model.senderId != null) {
            statement.bindString(9 + start, model.senderId);
        } else {
            statement.bindNull(9 + start);
        }
        // tempTimestamp is a boxed Long, so this null check is what keeps the unboxing inside
        // bindLong from failing.
        if (model.tempTimestamp != null) {
            statement.bindLong(10 + start, model.tempTimestamp);
        } else {
            statement.bindNull(10 + start);
        }
        statement.bindLong(11 + start, model.amount);
        statement.bindLong(12 + start, model.progress ? 1 : 0);
    }

    /**
     * Binds from position 1, the offset the twelve placeholders of the insert query expect.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ChatMessage model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ChatMessage`(`createdAt`,`conversationId`,`text`,`status`,`messageType`,`sellerId`,`buyerId`,`recipientId`,`senderId`,`tempTimestamp`,`amount`,`progress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Same text as the insert query, so both statement paths take the same twelve bindings.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ChatMessage`(`createdAt`,`conversationId`,`text`,`status`,`messageType`,`sellerId`,`buyerId`,`recipientId`,`senderId`,`tempTimestamp`,`amount`,`progress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * createdAt is the primary key, so two messages with the same creation value collide.
     * tempTimestamp is UNIQUE with ON CONFLICT FAIL, so inserting a second row with an equal
     * non-null tempTimestamp aborts that statement with an error. SQLite still lets any number of
     * rows hold NULL in that column.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ChatMessage`(`createdAt` INTEGER,`conversationId` TEXT,`text` TEXT,`status` INTEGER,`messageType` TEXT,`sellerId` TEXT,`buyerId` TEXT,`recipientId` TEXT,`senderId` TEXT,`tempTimestamp` INTEGER UNIQUE ON CONFLICT FAIL,`amount` INTEGER,`progress` INTEGER, PRIMARY KEY(`createdAt`));";
    }

    /**
     * Columns are found by name, so a cursor with a partial projection or a different column order
     * still loads. A missing or NULL column resets the field to 0, null or false, so a model
     * object reused across rows keeps no values from an earlier row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ChatMessage model) {
        int indexcreatedAt = cursor.getColumnIndex("createdAt");
        if (indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
            model.createdAt = cursor.getLong(indexcreatedAt);
        } else {
            model.createdAt = 0;
        }
        int indexconversationId = cursor.getColumnIndex("conversationId");
        if (indexconversationId != -1 && !cursor.isNull(indexconversationId)) {
            model.conversationId = cursor.getString(indexconversationId);
        } else {
            model.conversationId = null;
        }
        int indextext = cursor.getColumnIndex("text");
        if (indextext != -1 && !cursor.isNull(indextext)) {
            model.text = cursor.getString(indextext);
        } else {
            model.text = null;
        }
        int indexstatus = cursor.getColumnIndex("status");
        if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
            model.status = cursor.getInt(indexstatus);
        } else {
            model.status = 0;
        }
        int indexmessageType = cursor.getColumnIndex("messageType");
        if (indexmessageType != -1 && !cursor.isNull(indexmessageType)) {
            model.messageType = cursor.getString(indexmessageType);
        } else {
            model.messageType = null;
        }
        int indexsellerId = cursor.getColumnIndex("sellerId");
        if (indexsellerId != -1 && !cursor.isNull(indexsellerId)) {
            model.sellerId = cursor.getString(indexsellerId);
        } else {
            model.sellerId = null;
        }
        int indexbuyerId = cursor.getColumnIndex("buyerId");
        if (indexbuyerId != -1 && !cursor.isNull(indexbuyerId)) {
            model.buyerId = cursor.getString(indexbuyerId);
        } else {
            model.buyerId = null;
        }
        int indexrecipientId = cursor.getColumnIndex("recipientId");
        if (indexrecipientId != -1 && !cursor.isNull(indexrecipientId)) {
            model.recipientId = cursor.getString(indexrecipientId);
        } else {
            model.recipientId = null;
        }
        int indexsenderId = cursor.getColumnIndex("senderId");
        if (indexsenderId != -1 && !cursor.isNull(indexsenderId)) {
            model.senderId = cursor.getString(indexsenderId);
        } else {
            model.senderId = null;
        }
        int indextempTimestamp = cursor.getColumnIndex("tempTimestamp");
        if (indextempTimestamp != -1 && !cursor.isNull(indextempTimestamp)) {
            model.tempTimestamp = cursor.getLong(indextempTimestamp);
        } else {
            model.tempTimestamp = null;
        }
        int indexamount = cursor.getColumnIndex("amount");
        if (indexamount != -1 && !cursor.isNull(indexamount)) {
            model.amount = cursor.getInt(indexamount);
        } else {
            model.amount = 0;
        }
        int indexprogress = cursor.getColumnIndex("progress");
        if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
            // Only a stored 1 reads as true; 0, 2 or any other integer reads as false.
            model.progress = cursor.getInt(indexprogress) == 1;
        } else {
            model.progress = false;
        }
    }

    /**
     * Runs a COUNT query filtered by the model's createdAt and returns true for a count of one or
     * more. Each call is a separate query against the wrapper passed in.
     */
    @Override
    public final boolean exists(ChatMessage model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(ChatMessage.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * The match uses createdAt alone because it is the only primary key column. Since createdAt is
     * a primitive defaulting to 0, a model whose createdAt was never set matches any stored row
     * whose createdAt is also 0.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(ChatMessage model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(ChatMessage_Table.createdAt.eq(model.createdAt));
        return clause;
    }

    /**
     * Returns a blank ChatMessage whose fields hold Java defaults until loaded.
     */
    @Override
    public final ChatMessage newInstance() {
        return new ChatMessage();
    }

    /**
     * Resolves a column name to its property through ChatMessage_Table.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        return ChatMessage_Table.getProperty(name);
    }

}
