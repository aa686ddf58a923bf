package com.dallatec.close5.network;

import com.dallatec.close5.model.api.UpgradeReminderModel;
import com.fasterxml.jackson.databind.JsonNode;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The upgrade answer stays an untyped JsonNode, and callers read its fields themselves.
 */
public interface AppService {

    /**
     * Checks with the backend if the app is up to date
     */
    @POST("/upgrade")
    Observable<JsonNode> checkCurrentVersion(@Body UpgradeReminderModel upgradeReminderModel);

}
