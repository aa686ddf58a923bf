/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.converter;

/** Turns a model field of type M into the database value DB and back. */
public abstract class TypeConverter<DB, M> {

    public abstract DB getDBValue(M model);

    public abstract M getModelValue(DB data);
}
