/*
 * Retrofit interface that asks the delivery endpoint which delivery providers serve a given
 * location and category, returning them as paged data.
 */
package com.dallatec.close5.network;

import com.dallatec.close5.model.PagedApiData;
import com.dallatec.close5.model.delivery.DeliveryProvider;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeliveryService {

    @GET("/delivery")
    Observable<PagedApiData<DeliveryProvider>> checkZone(@Query("lat") double lat, @Query("lon") double lon, @Query("category") String category);

}
