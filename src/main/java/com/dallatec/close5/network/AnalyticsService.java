package com.dallatec.close5.network;

import com.dallatec.close5.model.api.analytic.AnalyticsLogRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Returns a raw Call, so nothing is sent until execute or enqueue runs.
 */
public interface AnalyticsService {

    /**
     * Sends analytics events to the BE.
     *
     * @param analyticsEvent Request holding the analytics events
     */
    @POST("/events")
    Call<Object> logEvent(@Body AnalyticsLogRequest analyticsEvent);
}
