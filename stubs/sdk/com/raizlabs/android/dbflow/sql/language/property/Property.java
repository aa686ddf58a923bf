/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/** A typed column; its methods make the conditions of a where clause. */
public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Operator eq(T value) {
        return new Operator(getQuery(), "=", value);
    }

    /** Column equals another column, as in a join. */
    public Operator eq(IProperty property) {
        return new Operator(getQuery(), "=", property);
    }

    public Operator is(T value) {
        return eq(value);
    }

    public Operator lessThanOrEq(T value) {
        return new Operator(getQuery(), "<=", value);
    }
}
