/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.sql.language;

public class Join<J, T> {

    private final From<T> from;
    private final Class<J> table;

    Join(From<T> from, Class<J> table) {
        this.from = from;
        this.table = table;
    }

    public From<T> on(SQLOperator... conditions) {
        OperatorGroup group = OperatorGroup.clause();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        from.setJoin(table, group);
        return from;
    }
}
