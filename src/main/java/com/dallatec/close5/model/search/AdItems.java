/*
 * Wraps one eBay search response so it can be passed around and read back unchanged through
 * getEbayAds.
 */
package com.dallatec.close5.model.search;

public class AdItems {
    private EbaySearchItemsResponse ebaySearchItemsResponse;

    public AdItems(EbaySearchItemsResponse ebaySearchItemsResponse) {
        this.ebaySearchItemsResponse = ebaySearchItemsResponse;
    }

    public EbaySearchItemsResponse getEbayAds() {
        return ebaySearchItemsResponse;
    }
}
