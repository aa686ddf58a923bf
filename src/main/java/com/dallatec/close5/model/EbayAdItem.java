/*
 * Ad listing treated as a BaseItem. getItemId exposes the _id string, and getThumbnailImageUrl
 * returns the URL stored under one fixed size key in imageUrls.
 */
package com.dallatec.close5.model;

import com.dallatec.close5.model.search.ItemLocation;

import java.util.HashMap;

public class EbayAdItem extends BaseItem {

    /**
     * Key looked up in imageUrls; a map without this key makes getThumbnailImageUrl return null.
     */
    private static final String DEFAULT_THUMBNAIL_SIZE = "600";

    public String _id;

    public String information;
    public int price;
    public String ownerName;
    public String url;
    public String imageUrl;
    public String hrImageUrl;

    public ItemLocation itemLocation;

    public HashMap<String, String> imageUrls;

    public EbayAdItem() {
        // Passes the constant 3 to BaseItem's constructor.
        super(3);
    }

    @Override
    public String getItemId() {
        return _id;
    }

    /**
     * Throws a NullPointerException if imageUrls was never set.
     */
    public String getThumbnailImageUrl() {
        return imageUrls.get(DEFAULT_THUMBNAIL_SIZE);
    }

    @Override
    public String toString() {
        return "EbayAdItem{" +
                "_id='" + _id + '\'' +
                ", information='" + information + '\'' +
                ", price=" + price +
                ", ownerName='" + ownerName + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", hrImageUrl='" + hrImageUrl + '\'' +
                ", itemLocation=" + itemLocation +
                ", imageUrls=" + imageUrls +
                '}';
    }
}
