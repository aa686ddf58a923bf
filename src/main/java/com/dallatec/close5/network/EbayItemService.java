/*
 * Retrofit interface for eBay item search: the first page is requested by term and coordinates,
 * and later pages by passing a response's next link as a full URL.
 */
package com.dallatec.close5.network;

import com.dallatec.close5.model.search.EbaySearchItemsResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface EbayItemService {

    @GET("ebay/items/search")
    Observable<EbaySearchItemsResponse> getEbayItems(@Query("term") String query, @Query("lat") double lat, @Query("lon") double lon);

    @GET
    Observable<EbaySearchItemsResponse> getNextEbayItems(@Url String nextUrls);

}
