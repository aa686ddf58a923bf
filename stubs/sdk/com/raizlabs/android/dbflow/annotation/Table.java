/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a model stored in a table of the given database class. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    Class<?> database();
}
