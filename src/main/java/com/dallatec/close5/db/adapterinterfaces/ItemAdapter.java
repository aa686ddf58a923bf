/*
 * Contract for saving an item, reading the most recent search item and looking up an item by its
 * id.
 */
package com.dallatec.close5.db.adapterinterfaces;

import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.LightItem;

import rx.Observable;

public interface ItemAdapter {
    void save(Close5Item item);
    Observable<LightItem> getLastSearchItem();
    Observable<Close5Item> itemForId(String itemId);

}
