/*
 * Maps NotificationEntry objects to and from rows of the `NotificationEntry` SQLite table for
 * DBFlow. Writes take one of two paths. One is ContentValues: bindToInsertValues, with the key
 * added first by bindToContentValues. The other is prepared statements: bindToInsertStatement,
 * with the key bound first by bindToStatement, and its parameter order must match the column lists
 * in the two INSERT queries. Reads go through loadFromCursor, which fills a model by column name.
 * notificationId is the autoincrement key, and exists and getPrimaryConditionClause match rows on
 * it alone.
 */
package com.dallatec.close5.model.notification;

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

public final class NotificationEntry_Adapter extends ModelAdapter<NotificationEntry> {

    public NotificationEntry_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NotificationEntry> getModelClass() {
        return NotificationEntry.class;
    }

    @Override
    public final String getTableName() {
        return "`NotificationEntry`";
    }

    @Override
    public final void updateAutoIncrement(NotificationEntry model, Number id) {
        // The Number id is narrowed with intValue() because the model stores its key as an int.
        model.setNotificationId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(NotificationEntry model) {
        return model.getNotificationId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "notificationId";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return NotificationEntry_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NotificationEntry model) {

        // notificationId is left out so SQLite assigns it on insert; notificationType and
        // receivedAt are put without a null check.
        contentValues.put(NotificationEntry_Table.notificationType.getCursorKey(), model.getNotificationType());

        // A missing string puts an explicit SQL NULL, so the key is still present in the
        // ContentValues rather than absent.
        if (model.getNotificationContent() != null) {
            contentValues.put(NotificationEntry_Table.notificationContent.getCursorKey(), model.getNotificationContent());
        } else {
            contentValues.putNull(NotificationEntry_Table.notificationContent.getCursorKey());
        }

        contentValues.put(NotificationEntry_Table.receivedAt.getCursorKey(), model.getReceivedAt());

        if (model.getLinkUri() != null) {
            contentValues.put(NotificationEntry_Table.linkUri.getCursorKey(), model.getLinkUri());
        } else {
            contentValues.putNull(NotificationEntry_Table.linkUri.getCursorKey());
        }

        if (model.getUsername() != null) {
            contentValues.put(NotificationEntry_Table.username.getCursorKey(), model.getUsername());
        } else {
            contentValues.putNull(NotificationEntry_Table.username.getCursorKey());
        }

        if (model.getAttributeId() != null) {
            contentValues.put(NotificationEntry_Table.attributeId.getCursorKey(), model.getAttributeId());
        } else {
            contentValues.putNull(NotificationEntry_Table.attributeId.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, NotificationEntry model) {
        // The key is added before the other columns for writes that must name the row, then the
        // shared column binding is reused.
        contentValues.put(NotificationEntry_Table.notificationId.getCursorKey(), model.getNotificationId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, NotificationEntry model, int start) {

        // Statement parameters are 1-based and offset by start: with start 0 these fill
        // placeholders 1 to 6 of getInsertStatementQuery, and with start 1 they fill 2 to 7 after
        // the id, matching getCompiledStatementQuery.
        databaseStatement.bindLong(start + 1, model.getNotificationType());

        if (model.getNotificationContent() != null) {
            databaseStatement.bindString(start + 2, model.getNotificationContent());
        } else {
            databaseStatement.bindNull(start + 2);
        }

        databaseStatement.bindLong(start + 3, model.getReceivedAt());

        if (model.getLinkUri() != null) {
            databaseStatement.bindString(start + 4, model.getLinkUri());
        } else {
            databaseStatement.bindNull(start + 4);
        }

        if (model.getUsername() != null) {
            databaseStatement.bindString(start + 5, model.getUsername());
        } else {
            databaseStatement.bindNull(start + 5);
        }

        if (model.getAttributeId() != null) {
            databaseStatement.bindString(start + 6, model.getAttributeId());
        } else {
            databaseStatement.bindNull(start + 6);
        }

    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, NotificationEntry model) {
        // The id takes placeholder 1, so the remaining columns are bound with start 1 to follow
        // it.
        databaseStatement.bindLong(1, model.getNotificationId());
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Column order here must match the start+1 to start+6 positions in bindToInsertStatement,
        // or values land in the wrong columns.
        return "INSERT INTO `NotificationEntry`(`notificationType`,`notificationContent`,`receivedAt`,`linkUri`,`username`,`attributeId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `NotificationEntry`(`notificationId`,`notificationType`,`notificationContent`,`receivedAt`,`linkUri`,`username`,`attributeId`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated runs a no-op once the table exists; AUTOINCREMENT keeps
        // SQLite from reusing ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `NotificationEntry`(`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT,`notificationType` INTEGER,`notificationContent` TEXT,`receivedAt` INTEGER,`linkUri` TEXT,`username` TEXT,`attributeId` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, NotificationEntry model) {

        // getColumnIndex returns -1 when a column is not in the cursor, for example after a
        // partial select. A missing or NULL column resets the field to 0 or null, so a reused
        // model keeps no stale value.
        final int indexnotificationId = cursor.getColumnIndex("notificationId");
        if (indexnotificationId != -1 && !cursor.isNull(indexnotificationId)) {
            model.setNotificationId(cursor.getInt(indexnotificationId));
        } else {
            model.setNotificationId(0);
        }

        final int indexnotificationType = cursor.getColumnIndex("notificationType");
        if (indexnotificationType != -1 && !cursor.isNull(indexnotificationType)) {
            model.setNotificationType(cursor.getInt(indexnotificationType));
        } else {
            model.setNotificationType(0);
        }

        final int indexnotificationContent = cursor.getColumnIndex("notificationContent");
        if (indexnotificationContent != -1 && !cursor.isNull(indexnotificationContent)) {
            model.setNotificationContent(cursor.getString(indexnotificationContent));
        } else {
            model.setNotificationContent(null);
        }

        final int indexreceivedAt = cursor.getColumnIndex("receivedAt");
        if (indexreceivedAt != -1 && !cursor.isNull(indexreceivedAt)) {
            model.setReceivedAt(cursor.getInt(indexreceivedAt));
        } else {
            model.setReceivedAt(0);
        }

        final int indexlinkUri = cursor.getColumnIndex("linkUri");
        if (indexlinkUri != -1 && !cursor.isNull(indexlinkUri)) {
            model.setLinkUri(cursor.getString(indexlinkUri));
        } else {
            model.setLinkUri(null);
        }

        final int indexusername = cursor.getColumnIndex("username");
        if (indexusername != -1 && !cursor.isNull(indexusername)) {
            model.setUsername(cursor.getString(indexusername));
        } else {
            model.setUsername(null);
        }

        final int indexattributeId = cursor.getColumnIndex("attributeId");
        if (indexattributeId != -1 && !cursor.isNull(indexattributeId)) {
            model.setAttributeId(cursor.getString(indexattributeId));
        } else {
            model.setAttributeId(null);
        }

    }

    @Override
    public final boolean exists(NotificationEntry model, DatabaseWrapper databaseWrapper) {
        // An id of 0 or less, as for a model never inserted, returns false without a query;
        // otherwise it counts rows with that key.
        return model.getNotificationId() > 0 && new Select(Method.count()).from(NotificationEntry.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(NotificationEntry model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Rows are identified by notificationId only; no other column takes part in the match.
        clause.and(NotificationEntry_Table.notificationId.eq(model.getNotificationId()));
        return clause;
    }

    @Override
    public final NotificationEntry newInstance() {
        return new NotificationEntry();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Looks up a column property by name through the table's own lookup.
        return NotificationEntry_Table.getProperty(columnName);
    }
}
