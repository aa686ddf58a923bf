/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.sql.language.property;

/** Something that can stand in a select list or an ORDER BY: a column or a function of one. */
public interface IProperty {
    String getQuery();
}
