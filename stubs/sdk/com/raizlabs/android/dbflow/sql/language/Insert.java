/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Arrays;
import java.util.List;

public class Insert<T> {

    private final Class<T> table;
    private IProperty[] columns;
    private List<Object> values;

    Insert(Class<T> table) {
        this.table = table;
    }

    public Insert<T> columns(IProperty... columns) {
        this.columns = columns;
        return this;
    }

    public Insert<T> values(Object... values) {
        this.values = Arrays.asList(values);
        return this;
    }

    public void execute() {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            marks.append(i > 0 ? ",?" : "?");
        }
        // Columns must be set before execute() in this stub, while DBFlow also takes an insert
        // with values only.
        String sql = "INSERT INTO " + FlowManager.getTableName(table) + "(" + Select.join(columns) + ") VALUES (" + marks + ")";
        FlowManager.getDatabaseForTable(table).getWritableDatabase().execute(sql, values);
    }
}
