/* Stand-in for DBFlow, which no registry serves: a small ORM over android.database.sqlite with the members this app calls. */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Runs a query; a single-result callback gets the row (or null) later on the main thread, never
 * inside execute().
 */
public final class QueryTransaction<T> implements ITransaction {

    public interface QueryResultSingleCallback<T> {
        void onSingleQueryResult(QueryTransaction transaction, T result);
    }

    private final Where<T> query;
    private final QueryResultSingleCallback<T> singleCallback;

    public QueryTransaction(Where<T> query, QueryResultSingleCallback<T> singleCallback) {
        this.query = query;
        this.singleCallback = singleCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        if (singleCallback == null) {
            query.execute();
            return;
        }
        final T result = query.querySingle();
        new Handler(Looper.getMainLooper()).post(() -> singleCallback.onSingleQueryResult(this, result));
    }
}
