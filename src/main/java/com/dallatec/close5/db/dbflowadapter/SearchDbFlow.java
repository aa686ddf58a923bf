package com.dallatec.close5.db.dbflowadapter;

import com.dallatec.close5.model.LightItem;
import com.dallatec.close5.model.LightItem_Table;
import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SearchDbFlow {
    /**
     * Emits the newest LightItem, then completes. The query runs in the background, and a
     * PublishSubject delivers only to subscribers present when the result arrives.
     */
    public static Observable<LightItem> getLastSearchItem() {
        final PublishSubject<LightItem> subject = PublishSubject.create();
        // Descending timestamp order, so the single row fetched is the most recent one.
        SQLite.select().from(LightItem.class)
                .orderBy(LightItem_Table.timestamp, false).async()
                .querySingle(new TransactionListener<LightItem>() {
                    @Override
                    public void onResultReceived(LightItem lightItem) {
                        subject.onNext(lightItem);
                        subject.onCompleted();
                    }

                    @Override
                    public boolean onReady(BaseTransaction<LightItem> baseTransaction) {
                        return true;
                    }

                    @Override
                    public boolean hasResult(BaseTransaction<LightItem> baseTransaction, LightItem l) {
                        // Returning true hands every result to onResultReceived, whatever its
                        // value.
                        return true;
                    }
                });
        return subject.asObservable();
    }
}
