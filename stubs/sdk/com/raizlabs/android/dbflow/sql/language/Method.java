/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * An SQL function over a column, for a select list. Its result column keeps the column's name, so
 * select(Method.max(x)) loads into the model's x field.
 */
public class Method implements IProperty {

    private final String query;

    private Method(String function, IProperty property) {
        query = function + "(" + property.getQuery() + ") AS " + property.getQuery();
    }

    public static Method max(IProperty property) {
        return new Method("MAX", property);
    }

    @Override
    public String getQuery() {
        return query;
    }
}
