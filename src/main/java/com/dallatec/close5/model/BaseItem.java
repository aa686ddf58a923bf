/*
 * Base for list entries that carry an int type tag, fixed at construction, and a mutable position.
 * Subclasses must supply getItemId. ItemType has source retention, so it is only visible at
 * compile time.
 */
package com.dallatec.close5.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseItem extends BaseModel {

    public static final int TYPE_CLOSE5_ITEM = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_EBAY_AD = 3;
    public static final int TYPE_UNKNOWN = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {}

    private int itemType;

    private int position;

    public BaseItem(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract String getItemId();
}
