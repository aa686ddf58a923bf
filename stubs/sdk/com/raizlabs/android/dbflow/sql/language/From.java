/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/** "SELECT ... FROM table" or "DELETE FROM table", with an optional LEFT OUTER JOIN. */
public class From<T> {

    private final String statement;
    final Class<T> table;
    private Class<?> joinTable;
    private OperatorGroup joinConditions;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public <J> Join<J, T> leftOuterJoin(Class<J> table) {
        return new Join<>(this, table);
    }

    /**
     * Holds one join: a second leftOuterJoin(...).on(...) replaces the first, whereas DBFlow's
     * From keeps each join in a list.
     */
    void setJoin(Class<?> table, OperatorGroup conditions) {
        joinTable = table;
        joinConditions = conditions;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<T> limit(int count) {
        return where().limit(count);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public void query() {
        where().query();
    }

    public void execute() {
        where().execute();
    }

    void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(statement).append(" FROM ").append(FlowManager.getTableName(table));
        if (joinTable != null) {
            sql.append(" LEFT OUTER JOIN ").append(FlowManager.getTableName(joinTable)).append(" ON ");
            joinConditions.appendConditionToQuery(sql, args);
        }
    }
}
