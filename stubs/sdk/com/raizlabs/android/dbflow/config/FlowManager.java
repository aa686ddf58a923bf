/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init(Context) loads the generated holder (GeneratedDatabaseHolder, written in the
 * style of DBFlow's processor output) and every model class is then resolved to its database and
 * adapter. Databases are opened on first use.
 */
public final class FlowManager {

    static final String DATABASE_HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** Call once from Application.onCreate. Calling it again closes the databases opened before. */
    public static synchronized void init(Context appContext) {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        try {
            holder = (DatabaseHolder) Class.forName(DATABASE_HOLDER_CLASS).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + DATABASE_HOLDER_CLASS, e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return context;
    }

    private static DatabaseHolder getHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = getHolder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database is defined for " + databaseClass.getName());
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = getHolder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("No table is registered for " + table.getName());
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static InstanceAdapter getInstanceAdapter(Class<?> table) {
        return getModelAdapter(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
