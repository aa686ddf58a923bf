/*
 * DBFlow model adapter that maps ChatMessage onto the SQLite table ChatMessage. Static Property
 * objects name each column for queries, the bind methods copy model fields into ContentValues or
 * prepared INSERT, UPDATE and DELETE statements in the same column order as the SQL strings below,
 * and loadFromCursor reads rows back into a model. createdAt is the primary key behind update,
 * delete, exists and the primary condition clause, while blockedBy passes through the adapter's
 * StringListConvertion to and from one TEXT column.
 */
package com.dallatec.close5.model.conversation;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

import java.util.List;

public final class ChatMessage_Table extends ModelAdapter<ChatMessage> {


    /**
     * Primary Key
     */
    public static final Property<Long> createdAt = new Property<Long>(ChatMessage.class, "createdAt");

    public static final Property<String> conversationId = new Property<String>(ChatMessage.class, "conversationId");

    public static final Property<String> text = new Property<String>(ChatMessage.class, "text");

    public static final Property<Integer> status = new Property<Integer>(ChatMessage.class, "status");

    public static final Property<String> messageType = new Property<String>(ChatMessage.class, "messageType");

    public static final Property<String> sellerId = new Property<String>(ChatMessage.class, "sellerId");

    public static final Property<String> buyerId = new Property<String>(ChatMessage.class, "buyerId");

    public static final Property<String> recipientId = new Property<String>(ChatMessage.class, "recipientId");

    public static final Property<String> senderId = new Property<String>(ChatMessage.class, "senderId");

    public static final Property<Long> tempTimestamp = new Property<Long>(ChatMessage.class, "tempTimestamp");

    public static final Property<Integer> amount = new Property<Integer>(ChatMessage.class, "amount");

    public static final Property<Boolean> progress = new Property<Boolean>(ChatMessage.class, "progress");

    /**
     * The getter asks FlowManager for the registered ChatMessage_Table instance and returns that
     * adapter's own StringListConvertion, so queries on blockedBy convert values with the same
     * converter the bind and load methods use.
     */
    public static final TypeConvertedProperty<String, List<String>> blockedBy = new TypeConvertedProperty<String, List<String>>(ChatMessage.class, "blockedBy", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    ChatMessage_Table adapter = (ChatMessage_Table)
                            FlowManager.getInstanceAdapter(table);
                    return adapter.typeConverterStringListConvertion;
                }
            });

    /**
     * Order matches the column lists in the INSERT and CREATE queries and the 1 to 13 bind
     * positions; reordering one without the others would bind values to the wrong columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {createdAt, conversationId, text, status, messageType, sellerId, buyerId, recipientId, senderId, tempTimestamp, amount, progress, blockedBy};

    private final StringListConvertion typeConverterStringListConvertion = new StringListConvertion();

    public ChatMessage_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ChatMessage> getModelClass() {
        return ChatMessage.class;
    }

    @Override
    public final String getTableName() {
        return "`ChatMessage`";
    }

    @Override
    public final ChatMessage newInstance() {
        return new ChatMessage();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded lets both a bare name such as text and a backticked one match the
        // backticked cases; any other name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`createdAt`": {
                return createdAt;
            }
            case "`conversationId`": {
                return conversationId;
            }
            case "`text`": {
                return text;
            }
            case "`status`": {
                return status;
            }
            case "`messageType`": {
                return messageType;
            }
            case "`sellerId`": {
                return sellerId;
            }
            case "`buyerId`": {
                return buyerId;
            }
            case "`recipientId`": {
                return recipientId;
            }
            case "`senderId`": {
                return senderId;
            }
            case "`tempTimestamp`": {
                return tempTimestamp;
            }
            case "`amount`": {
                return amount;
            }
            case "`progress`": {
                return progress;
            }
            case "`blockedBy`": {
                return blockedBy;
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
    public final void bindToInsertValues(ContentValues contentValues,
                                         ChatMessage model) {

        // Primitive fields are put directly; the null checks on reference fields pass a null
        // through, so the column receives an explicit NULL.
        contentValues.put("`createdAt`", model.createdAt);

        contentValues.put("`conversationId`", model.conversationId != null ? model.conversationId : null);

        contentValues.put("`text`", model.text != null ? model.text : null);

        contentValues.put("`status`", model.status);

        contentValues.put("`messageType`", model.messageType != null ? model.messageType : null);

        contentValues.put("`sellerId`", model.sellerId != null ? model.sellerId : null);

        contentValues.put("`buyerId`", model.buyerId != null ? model.buyerId : null);

        contentValues.put("`recipientId`", model.recipientId != null ? model.recipientId : null);

        contentValues.put("`senderId`", model.senderId != null ? model.senderId : null);

        contentValues.put("`tempTimestamp`", model.tempTimestamp != null ? model.tempTimestamp : null);

        contentValues.put("`amount`", model.amount);

        // SQLite has no boolean type, so progress is stored as the integer 1 or 0.
        contentValues.put("`progress`", model.progress ? 1 : 0);

        String refblockedBy;
        // The list is turned into a single TEXT value by the converter; a null list is stored as
        // NULL without calling the converter.
        if (model.blockedBy != null) {
            refblockedBy = typeConverterStringListConvertion.getDBValue(model.blockedBy);
        } else {
            refblockedBy = null;
        }
        contentValues.put("`blockedBy`", refblockedBy != null ? refblockedBy : null);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ChatMessage model, int start) {
        // start shifts every position so these 13 values can follow other bound parameters; with
        // start 0 they fill placeholders 1 to 13 of the INSERT query.
        statement.bindLong(1 + start, model.createdAt);
        statement.bindStringOrNull(2 + start, model.conversationId);
        statement.bindStringOrNull(3 + start, model.text);
        statement.bindLong(4 + start, model.status);
        statement.bindStringOrNull(5 + start, model.messageType);
        statement.bindStringOrNull(6 + start, model.sellerId);
        statement.bindStringOrNull(7 + start, model.buyerId);
        statement.bindStringOrNull(8 + start, model.recipientId);
        statement.bindStringOrNull(9 + start, model.senderId);
        // bindNumberOrNull binds SQL NULL when the boxed tempTimestamp is null.
        statement.bindNumberOrNull(10 + start, model.tempTimestamp);
        statement.bindLong(11 + start, model.amount);
        statement.bindLong(12 + start, model.progress ? 1L : 0L);
        String refblockedBy;
        if (model.blockedBy != null) {
            refblockedBy = typeConverterStringListConvertion.getDBValue(model.blockedBy);
        } else {
            refblockedBy = null;
        }
        statement.bindStringOrNull(13 + start, refblockedBy);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ChatMessage model) {
        // Positions 1 to 13 follow the SET list of getUpdateStatementQuery.
        statement.bindLong(1, model.createdAt);
        statement.bindStringOrNull(2, model.conversationId);
        statement.bindStringOrNull(3, model.text);
        statement.bindLong(4, model.status);
        statement.bindStringOrNull(5, model.messageType);
        statement.bindStringOrNull(6, model.sellerId);
        statement.bindStringOrNull(7, model.buyerId);
        statement.bindStringOrNull(8, model.recipientId);
        statement.bindStringOrNull(9, model.senderId);
        statement.bindNumberOrNull(10, model.tempTimestamp);
        statement.bindLong(11, model.amount);
        statement.bindLong(12, model.progress ? 1L : 0L);
        String refblockedBy;
        if (model.blockedBy != null) {
            refblockedBy = typeConverterStringListConvertion.getDBValue(model.blockedBy);
        } else {
            refblockedBy = null;
        }
        statement.bindStringOrNull(13, refblockedBy);
        // Binds the WHERE createdAt placeholder from the same field as the SET value, so an update
        // finds the row by the model's current createdAt and can't move a row to a new key.
        statement.bindLong(14, model.createdAt);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ChatMessage model) {
        // Deletes by createdAt alone, so any row holding the same createdAt value is the one
        // removed.
        statement.bindLong(1, model.createdAt);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ChatMessage`(`createdAt`,`conversationId`,`text`,`status`,`messageType`,`sellerId`,`buyerId`,`recipientId`,`senderId`,`tempTimestamp`,`amount`,`progress`,`blockedBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ChatMessage` SET `createdAt`=?,`conversationId`=?,`text`=?,`status`=?,`messageType`=?,`sellerId`=?,`buyerId`=?,`recipientId`=?,`senderId`=?,`tempTimestamp`=?,`amount`=?,`progress`=?,`blockedBy`=? WHERE `createdAt`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ChatMessage` WHERE `createdAt`=?";
    }

    @Override
    public final String getCreationQuery() {
        // createdAt is the primary key; tempTimestamp is UNIQUE ON CONFLICT FAIL, so writing a
        // non-null tempTimestamp that another row already has fails the statement, while SQLite
        // lets several rows keep NULL there.
        return "CREATE TABLE IF NOT EXISTS `ChatMessage`(`createdAt` INTEGER, `conversationId` TEXT, `text` TEXT, `status` INTEGER, `messageType` TEXT, `sellerId` TEXT, `buyerId` TEXT, `recipientId` TEXT, `senderId` TEXT, `tempTimestamp` INTEGER UNIQUE ON CONFLICT FAIL, `amount` INTEGER, `progress` INTEGER, `blockedBy` TEXT, PRIMARY KEY(`createdAt`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ChatMessage model) {
        // The OrDefault getters fall back to a default when the column is missing from the cursor
        // or holds NULL.
        model.createdAt = cursor.getLongOrDefault("createdAt");
        model.conversationId = cursor.getStringOrDefault("conversationId");
        model.text = cursor.getStringOrDefault("text");
        model.status = cursor.getIntOrDefault("status");
        model.messageType = cursor.getStringOrDefault("messageType");
        model.sellerId = cursor.getStringOrDefault("sellerId");
        model.buyerId = cursor.getStringOrDefault("buyerId");
        model.recipientId = cursor.getStringOrDefault("recipientId");
        model.senderId = cursor.getStringOrDefault("senderId");
        // The explicit null default keeps a missing or NULL tempTimestamp as null rather than 0,
        // preserving the null case that equals and hashCode rely on.
        model.tempTimestamp = cursor.getLongOrDefault("tempTimestamp", null);
        model.amount = cursor.getIntOrDefault("amount");
        // getColumnIndex returns -1 when the cursor lacks the column; progress then reads as
        // false, as it does for NULL.
        int index_progress = cursor.getColumnIndex("progress");
        if (index_progress != -1 && !cursor.isNull(index_progress)) {
            model.progress = cursor.getBoolean(index_progress);
        } else {
            model.progress = false;
        }
        int index_blockedBy = cursor.getColumnIndex("blockedBy");
        if (index_blockedBy != -1 && !cursor.isNull(index_blockedBy)) {
            model.blockedBy = typeConverterStringListConvertion.getModelValue(cursor.getString(index_blockedBy));
        } else {
            // A missing or NULL column still goes through the converter with null, so blockedBy
            // becomes whatever it returns for null; ChatMessage.getBlockedBy turns a null result
            // into an empty list.
            model.blockedBy = typeConverterStringListConvertion.getModelValue(null);
        }
    }

    @Override
    public final boolean exists(ChatMessage model, DatabaseWrapper wrapper) {
        // Runs a count query restricted by the primary key clause; hasData is true when a matching
        // row is found.
        return SQLite.selectCountOf()
                .from(ChatMessage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ChatMessage model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The clause uses only createdAt, matching the single primary key column.
        clause.and(createdAt.eq(model.createdAt));
        return clause;
    }
}
