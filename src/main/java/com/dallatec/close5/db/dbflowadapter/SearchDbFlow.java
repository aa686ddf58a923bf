/*
 * Reads the most recent LightItem by timestamp on DBFlow's asynchronous transaction path and hands
 * it to RxJava callers.
 */
package com.dallatec.close5.db.dbflowadapter;

import com.dallatec.close5.model.LightItem;
import com.dallatec.close5.model.LightItem_Table;
import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class SearchDbFlow {
    /**
     * Emits the newest LightItem, then completes. The query runs in the background, and a
     * ReplaySubject keeps the result for subscribers attached after it arrives.
     */
    public static Observable<LightItem> getLastSearchItem() {
        final ReplaySubject<LightItem> subject = ReplaySubject.create();
        // Passing false to orderBy sorts by timestamp descending, so querySingle yields the row
        // with the largest timestamp.
        SQLite.select().from(LightItem.class)
                .orderBy(LightItem_Table.timestamp, false).async()
                .querySingle(new TransactionListener<LightItem>() {
                    @Override
                    public void onResultReceived(LightItem lightItem) {
                        subject.onNext(lightItem);
                        // Completing right after the single value lets subscribers that wait for
                        // completion finish, and the ReplaySubject replays both events to anyone
                        // subscribing later.
                        subject.onCompleted();
                    }

                    @Override
                    public boolean onReady(BaseTransaction<LightItem> baseTransaction) {
                        return true;
                    }

                    @Override
                    public boolean hasResult(BaseTransaction<LightItem> baseTransaction, LightItem l) {
                        // Because hasResult always returns true, onResultReceived runs even when
                        // no row matched, passing on whatever querySingle produced.
                        return true;
                    }
                });
        // asObservable hides the subject, so callers can subscribe but cannot push values into it.
        return subject.asObservable();
    }
}
