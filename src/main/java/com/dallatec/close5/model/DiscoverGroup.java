/*
 * Holds one row of a discover list: either a seller or a list of items, tagged with a viewType
 * from ViewType so an adapter can pick the row's layout.
 */
package com.dallatec.close5.model;

import java.util.List;

public class DiscoverGroup {

    public interface ViewType {
        int PROFILE = 0;
        int IMAGE_2 = 1;
        int IMAGE_1 = 2;
        int FOOTER = 3;
    }

    public User seller;
    public List<Close5Item> itemList;
    public int viewType;

    public void setSeller(User seller) {
        this.seller = seller;
    }

    /**
     * The public constructors each fill only one of seller or itemList and leave the other null.
     */
    private DiscoverGroup(User seller, List<Close5Item> itemList, int viewType) {
        this.seller = seller;
        this.itemList = itemList;
        this.viewType = viewType;
    }

    public DiscoverGroup(List<Close5Item> itemList, int viewType) {
        this(null, itemList, viewType);
    }

    public DiscoverGroup(User seller, int viewType) {
        this(seller, null, viewType);
    }
}
