/*
 * DBFlow table row recording an item found under a saved search, keyed by the item's id, with a
 * flag for category searches. Its storage code lives in LightItem_Table.
 */
package com.dallatec.close5.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = ItemsDatabase.class)
public class LightItem extends BaseModel {

    public LightItem() {}

    /**
     * Copies the item and search identifiers; item and savedSearch must both be non-null.
     */
    public LightItem(Close5Item item, SavedSearch savedSearch, boolean isCategory) {
        this.id = item.id;
        this.userId = item.userId;
        this.searchQuery = savedSearch.query;
        // Stored in seconds since the epoch, not milliseconds.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.isCategory = isCategory;
    }

    @PrimaryKey
    @Column
    public String id;

    @Column
    public String userId;

    @Column
    public String searchQuery;

    @Column
    public boolean isCategory = false;

    @Column
    public long timestamp;
}
