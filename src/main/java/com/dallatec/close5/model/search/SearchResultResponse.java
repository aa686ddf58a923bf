/*
 * Holds one page of item search results with counts, a price range and whether more pages follow.
 */
package com.dallatec.close5.model.search;

import com.dallatec.close5.model.Close5Item;

import java.util.List;

public class SearchResultResponse {
    public int count;
    public int maxPrice;
    public int minPrice;
    public int total;
    public boolean hasMore;
    public List<Close5Item> rows;
}
