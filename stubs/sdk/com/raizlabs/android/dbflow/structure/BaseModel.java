/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A model that stores itself through its table's adapter. It holds no state and no getters, so
 * Jackson and Gson see only the model's own fields.
 */
public class BaseModel {

    /** Updates the row if it exists, else inserts it. */
    public boolean save() {
        return adapter().save(this);
    }

    /** Updates the row with this model's key; false when there is none. */
    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
