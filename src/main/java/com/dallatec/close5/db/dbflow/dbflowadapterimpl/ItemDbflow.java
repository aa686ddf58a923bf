/*
 * Saves and reads items through DBFlow. The lookup by id queries synchronously at call time,
 * whereas the last search item is fetched asynchronously and delivered through a ReplaySubject.
 */
package com.dallatec.close5.db.dbflow.dbflowadapterimpl;

import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Close5Item_Table;
import com.dallatec.close5.model.LightItem;
import com.dallatec.close5.model.LightItem_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class ItemDbflow implements ItemAdapter {
    @Override
    public void save(Close5Item item) {
        // Saves through the model itself, synchronously on the calling thread.
        item.save();
    }

    @Override
    public Observable<LightItem> getLastSearchItem() {
        // The query runs asynchronously. The ReplaySubject keeps the result for subscribers attached
        // after the callback fires, then completes after one item.
        ReplaySubject<LightItem> ret = ReplaySubject.create();
        // Sorting timestamp in descending order puts the newest LightItem first, and the
        // single-result query keeps only that row.
        SQLite.select()
                .from(LightItem.class)
                .orderBy(LightItem_Table.timestamp, false)
                .async()
                .querySingleResultCallback((transaction, lightItem) -> {
                    ret.onNext(lightItem);
                    ret.onCompleted();
                })
                .execute();
        return ret.asObservable();

    }

    @Override
    public Observable<Close5Item> itemForId(String itemId) {
        // Runs at call time on the caller's thread; the Observable only hands on the item that has
        // already been fetched.
        Close5Item item= SQLite.select()
                .from(Close5Item.class)
                .where(Close5Item_Table.id.eq(itemId))
                .querySingle();
        return Observable.just(item);
    }
}
