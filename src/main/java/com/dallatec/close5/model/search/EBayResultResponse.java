/*
 * Holds an item total and the list of eBay items returned by a results request.
 */
package com.dallatec.close5.model.search;

import com.dallatec.close5.model.EBayItem;

import java.util.List;

public class EBayResultResponse {
   public int total;
   public List<EBayItem> items;
}
