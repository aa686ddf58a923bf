/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.sql.language;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** The rest of a query: WHERE (conditions joined by AND), ORDER BY and LIMIT; then runs it. */
public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    private String toSql(List<Object> args, int limit) {
        StringBuilder sql = new StringBuilder();
        from.appendTo(sql, args);
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(TextUtils.join(",", orderBy));
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    private List<T> load(DatabaseWrapper database, int limit) {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args, limit);
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> models = new ArrayList<>();
        FlowCursor cursor = database.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** Every matching row; an empty list when none. */
    public List<T> queryList() {
        return load(database(), limit);
    }

    /** The first matching row, or null. */
    public T querySingle() {
        List<T> models = load(database(), limit >= 0 ? Math.min(limit, 1) : 1);
        return models.isEmpty() ? null : models.get(0);
    }

    /** Runs the statement (a DELETE) without reading rows. */
    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args, limit);
        database().execute(sql, args);
    }

    /**
     * This stub returns nothing and only runs the statement, unlike DBFlow, where query() returns
     * a FlowCursor over the result rows.
     */
    public void query() {
        execute();
    }

    /** True when the query's first column (a count) is above 0. */
    public boolean hasData(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        FlowCursor cursor = (database != null ? database : database()).rawQuery(toSql(args, limit), args);
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }
}
