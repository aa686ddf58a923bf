/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * An SQL function over a column, for a select list. As in SQL, its result column is named by the
 * function unless as() names it.
 */
public class Method implements IProperty {

    private final String query;

    private Method(String query) {
        this.query = query;
    }

    public static Method max(IProperty property) {
        return new Method("MAX(" + property.getQuery() + ")");
    }

    public Method as(String alias) {
        return new Method(query + " AS " + alias);
    }

    @Override
    public String getQuery() {
        return query;
    }
}
