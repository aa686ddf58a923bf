package com.dallatec.close5.model.search;

import com.dallatec.close5.model.EbayAdItem;

import java.util.List;

/**
 * The everyNth, showRemaining and remainingCount values come from the server and are only stored
 * here.
 */
public class EbaySearchItemsResponse {
    public int everyNth; // Show this after X items
    public boolean showRemaining; // If there are not enough items to pull onn last row, show them
    public int remainingCount; // Show this after the endless list
    public int total;
    public String next; //link to next page
    public List<EbayAdItem> items;

    /**
     * Throws NullPointerException if items was never set, so call it only after items is filled.
     */
    public boolean isEmpty() { 
        return items.isEmpty();
    }

    @Override
    public String toString() {
        return "EbaySearchItemsResponse{" +
                "everyNth=" + everyNth +
                ", showRemaining=" + showRemaining +
                ", remainingCount=" + remainingCount +
                ", total=" + total +
                ", next='" + next + '\'' +
                ", items=" + items +
                '}';
    }
}
