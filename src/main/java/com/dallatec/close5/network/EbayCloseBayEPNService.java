/*
 * Retrofit interface that fires an impression request for an eBay ad, sending the item URL, tool
 * and campaign ids and impression time as query parameters, with no response body expected.
 */
package com.dallatec.close5.network;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface EbayCloseBayEPNService {

    @GET("/roverimp/1/711-53200-19255-0/1")
    Observable<Void> fireImpressionForEbayAd(@Query("sub") String itemUrl,
                                             @Query("toolid") String toolId,
                                             @Query("campid") String campId,
                                             @Query("mpt") String impressionTime);
}
