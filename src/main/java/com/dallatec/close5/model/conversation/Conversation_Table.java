/*
 * Maps Conversation objects to rows of a fourteen-column SQLite table keyed by the text column id,
 * for DBFlow's ModelAdapter. The static Property fields name each column for query building.
 * getProperty resolves a column name to one of them. The insert, update and delete SQL strings
 * each have a bind method that fills their placeholders in the order the columns are listed.
 * Strings and longs are stored directly, while the three booleans are stored as 1 or 0.
 * loadFromCursor reads a row back into a model, and exists uses the id-only clause from
 * getPrimaryConditionClause to test whether a row is present.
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

public final class Conversation_Table extends ModelAdapter<Conversation> {
    public static final Property<String> id = new Property(Conversation.class, "id");
    public static final Property<String> itemId = new Property(Conversation.class, "itemId");
    public static final Property<Long> createdAt = new Property(Conversation.class, "createdAt");
    public static final Property<String> buyerId = new Property(Conversation.class, "buyerId");
    public static final Property<String> sellerId = new Property(Conversation.class, "sellerId");
    public static final Property<String> state = new Property(Conversation.class, "state");
    public static final Property<Boolean> openedBySeller = new Property(Conversation.class, "openedBySeller");
    public static final Property<Boolean> openedByBuyer = new Property(Conversation.class, "openedByBuyer");
    public static final Property<Boolean> hasOffer = new Property(Conversation.class, "hasOffer");
    public static final Property<String> avatarUrl = new Property(Conversation.class, "avatarUrl");
    public static final Property<String> lastMessageText = new Property(Conversation.class, "lastMessageText");
    public static final Property<String> firstName = new Property(Conversation.class, "firstName");
    public static final Property<Long> lastMessageCreatedAt = new Property(Conversation.class, "lastMessageCreatedAt");
    public static final Property<String> itemThumbnailURL = new Property(Conversation.class, "itemThumbnailURL");
    /**
     * Kept in the same order as the columns in the insert, update and creation SQL and in the bind
     * methods. Adding a column means changing all of them together so the placeholder positions
     * still line up.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, itemId, createdAt, buyerId, sellerId, state, openedBySeller, openedByBuyer, hasOffer, avatarUrl, lastMessageText, firstName, lastMessageCreatedAt, itemThumbnailURL};
    }

    public Conversation_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<Conversation> getModelClass() {
        return Conversation.class;
    }

    public final String getTableName() {
        return "`Conversation`";
    }

    public final Conversation newInstance() {
        return new Conversation();
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "state" and "`state`" both match. A name
        // from another table, or a typo, throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`itemId`":
                return itemId;
            case "`createdAt`":
                return createdAt;
            case "`buyerId`":
                return buyerId;
            case "`sellerId`":
                return sellerId;
            case "`state`":
                return state;
            case "`openedBySeller`":
                return openedBySeller;
            case "`openedByBuyer`":
                return openedByBuyer;
            case "`hasOffer`":
                return hasOffer;
            case "`avatarUrl`":
                return avatarUrl;
            case "`lastMessageText`":
                return lastMessageText;
            case "`firstName`":
                return firstName;
            case "`lastMessageCreatedAt`":
                return lastMessageCreatedAt;
            case "`itemThumbnailURL`":
                return itemThumbnailURL;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final void bindToInsertValues(ContentValues contentValues, Conversation model) {
        contentValues.put("`id`", model.id);
        contentValues.put("`itemId`", model.itemId);
        // ContentValues takes boxed values, so the long timestamps are boxed here. The three
        // booleans below are put as 1 or 0 to match their INTEGER columns.
        contentValues.put("`createdAt`", Long.valueOf(model.createdAt));
        contentValues.put("`buyerId`", model.buyerId);
        contentValues.put("`sellerId`", model.sellerId);
        contentValues.put("`state`", model.state);
        contentValues.put("`openedBySeller`", Integer.valueOf(model.openedBySeller ? 1 : 0));
        contentValues.put("`openedByBuyer`", Integer.valueOf(model.openedByBuyer ? 1 : 0));
        contentValues.put("`hasOffer`", Integer.valueOf(model.hasOffer ? 1 : 0));
        contentValues.put("`avatarUrl`", model.avatarUrl);
        contentValues.put("`lastMessageText`", model.lastMessageText);
        contentValues.put("`firstName`", model.firstName);
        contentValues.put("`lastMessageCreatedAt`", Long.valueOf(model.lastMessageCreatedAt));
        contentValues.put("`itemThumbnailURL`", model.itemThumbnailURL);
    }

    /**
     * index is added to every position so the values can follow earlier parameters. With index 0,
     * id lands on placeholder 1 and itemThumbnailURL on placeholder 14, matching the fourteen
     * question marks of the insert query.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Conversation model, int index) {
        databaseStatement.bindStringOrNull(index + 1, model.id);
        databaseStatement.bindStringOrNull(index + 2, model.itemId);
        databaseStatement.bindLong(index + 3, model.createdAt);
        databaseStatement.bindStringOrNull(index + 4, model.buyerId);
        databaseStatement.bindStringOrNull(index + 5, model.sellerId);
        databaseStatement.bindStringOrNull(index + 6, model.state);
        databaseStatement.bindLong(index + 7, model.openedBySeller ? 1 : 0);
        databaseStatement.bindLong(index + 8, model.openedByBuyer ? 1 : 0);
        databaseStatement.bindLong(index + 9, model.hasOffer ? 1 : 0);
        databaseStatement.bindStringOrNull(index + 10, model.avatarUrl);
        databaseStatement.bindStringOrNull(index + 11, model.lastMessageText);
        databaseStatement.bindStringOrNull(index + 12, model.firstName);
        databaseStatement.bindLong(index + 13, model.lastMessageCreatedAt);
        databaseStatement.bindStringOrNull(index + 14, model.itemThumbnailURL);
    }

    /**
     * Placeholders 1 to 14 follow the SET list of the update query in order. Reordering a line
     * here without changing the query would write values into the wrong columns.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Conversation model) {
        databaseStatement.bindStringOrNull(1, model.id);
        databaseStatement.bindStringOrNull(2, model.itemId);
        databaseStatement.bindLong(3, model.createdAt);
        databaseStatement.bindStringOrNull(4, model.buyerId);
        databaseStatement.bindStringOrNull(5, model.sellerId);
        databaseStatement.bindStringOrNull(6, model.state);
        databaseStatement.bindLong(7, model.openedBySeller ? 1 : 0);
        databaseStatement.bindLong(8, model.openedByBuyer ? 1 : 0);
        databaseStatement.bindLong(9, model.hasOffer ? 1 : 0);
        databaseStatement.bindStringOrNull(10, model.avatarUrl);
        databaseStatement.bindStringOrNull(11, model.lastMessageText);
        databaseStatement.bindStringOrNull(12, model.firstName);
        databaseStatement.bindLong(13, model.lastMessageCreatedAt);
        databaseStatement.bindStringOrNull(14, model.itemThumbnailURL);
        // Placeholder 15 is the WHERE id of the update query. The row is matched by the model's
        // own id, and SET writes the same id back, so an update never moves a row to another key.
        databaseStatement.bindStringOrNull(15, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Conversation model) {
        databaseStatement.bindStringOrNull(1, model.id);
    }

    public final String getCompiledStatementQuery() {
        // The column list and the fourteen placeholders must stay in step with
        // bindToInsertStatement.
        return "INSERT INTO `Conversation`(`id`,`itemId`,`createdAt`,`buyerId`,`sellerId`,`state`,`openedBySeller`,`openedByBuyer`,`hasOffer`,`avatarUrl`,`lastMessageText`,`firstName`,`lastMessageCreatedAt`,`itemThumbnailURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `Conversation` SET `id`=?,`itemId`=?,`createdAt`=?,`buyerId`=?,`sellerId`=?,`state`=?,`openedBySeller`=?,`openedByBuyer`=?,`hasOffer`=?,`avatarUrl`=?,`lastMessageText`=?,`firstName`=?,`lastMessageCreatedAt`=?,`itemThumbnailURL`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Conversation` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already there, so columns added to
        // this string do not appear in an existing table.
        return "CREATE TABLE IF NOT EXISTS `Conversation`(`id` TEXT, `itemId` TEXT, `createdAt` INTEGER, `buyerId` TEXT, `sellerId` TEXT, `state` TEXT, `openedBySeller` INTEGER, `openedByBuyer` INTEGER, `hasOffer` INTEGER, `avatarUrl` TEXT, `lastMessageText` TEXT, `firstName` TEXT, `lastMessageCreatedAt` INTEGER, `itemThumbnailURL` TEXT, PRIMARY KEY(`id`))";
    }

    public final void loadFromCursor(FlowCursor flowCursor, Conversation model) {
        // The string and long fields use the OrDefault getters, which fall back to the library
        // default when the column is missing or NULL instead of throwing.
        model.id = flowCursor.getStringOrDefault("id");
        model.itemId = flowCursor.getStringOrDefault("itemId");
        model.createdAt = flowCursor.getLongOrDefault("createdAt");
        model.buyerId = flowCursor.getStringOrDefault("buyerId");
        model.sellerId = flowCursor.getStringOrDefault("sellerId");
        model.state = flowCursor.getStringOrDefault("state");
        // getColumnIndex returns -1 when the cursor lacks the column, for example after a select
        // of only some columns. A missing column or a NULL value both leave openedBySeller false.
        int index_openedBySeller = flowCursor.getColumnIndex("openedBySeller");
        if (index_openedBySeller != -1) {
            if (!flowCursor.isNull(index_openedBySeller)) {
                model.openedBySeller = flowCursor.getBoolean(index_openedBySeller);
            } else {
                model.openedBySeller = false;
            }
        } else {
            model.openedBySeller = false;
        }
        // Same fallback as above: a missing column or a NULL value reads as false.
        int index_openedByBuyer = flowCursor.getColumnIndex("openedByBuyer");
        if (index_openedByBuyer != -1) {
            if (!flowCursor.isNull(index_openedByBuyer)) {
                model.openedByBuyer = flowCursor.getBoolean(index_openedByBuyer);
            } else {
                model.openedByBuyer = false;
            }
        } else {
            model.openedByBuyer = false;
        }
        // Same fallback again, here for hasOffer.
        int index_hasOffer = flowCursor.getColumnIndex("hasOffer");
        if (index_hasOffer != -1) {
            if (!flowCursor.isNull(index_hasOffer)) {
                model.hasOffer = flowCursor.getBoolean(index_hasOffer);
            } else {
                model.hasOffer = false;
            }
        } else {
            model.hasOffer = false;
        }
        model.avatarUrl = flowCursor.getStringOrDefault("avatarUrl");
        model.lastMessageText = flowCursor.getStringOrDefault("lastMessageText");
        model.firstName = flowCursor.getStringOrDefault("firstName");
        model.lastMessageCreatedAt = flowCursor.getLongOrDefault("lastMessageCreatedAt");
        model.itemThumbnailURL = flowCursor.getStringOrDefault("itemThumbnailURL");
    }

    public final boolean exists(Conversation model, DatabaseWrapper databaseWrapper) {
        // Runs a count query restricted to the model's id and reports whether any row matched.
        return SQLite.selectCountOf().from(Conversation.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(Conversation model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is the single id column, so the clause has one equality and no other
        // fields take part.
        clause.and(id.eq(model.id));
        return clause;
    }
}
