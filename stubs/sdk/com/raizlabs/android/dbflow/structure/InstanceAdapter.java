/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.structure;

/** Makes new instances of a model class. */
public abstract class InstanceAdapter<T> {

    public abstract T newInstance();
}
