/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/**
 * Runs its query when execute() is called; a single-result callback is delivered afterwards on
 * the main thread.
 */
public class AsyncQuery<T> {

    private final Where<T> query;
    private QueryTransaction.QueryResultSingleCallback<T> singleCallback;

    AsyncQuery(Where<T> query) {
        this.query = query;
    }

    public AsyncQuery<T> querySingleResultCallback(QueryTransaction.QueryResultSingleCallback<T> callback) {
        singleCallback = callback;
        return this;
    }

    public void execute() {
        new QueryTransaction<>(query, singleCallback).execute(query.database());
    }
}
