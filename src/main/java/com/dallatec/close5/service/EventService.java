/*
 * Builds analytics log requests and sends them through AnalyticsService, tagging each with the
 * launch count read from shared preferences. The one-argument and push variants both feed the
 * four-argument logEvent. That method sets only the optional fields that are non-null and enqueues
 * the call with a FireAndForgetCallback, without looking at a response.
 */
package com.dallatec.close5.service;

import android.content.SharedPreferences;

import com.dallatec.close5.model.api.analytic.AnalyticsLogRequest;
import com.dallatec.close5.network.AnalyticsService;
import com.dallatec.close5.utils.FireAndForgetCallback;

import javax.inject.Inject;

public class EventService {
    private AnalyticsService service;
    private SharedPreferences preferences;


    @Inject
    public EventService(AnalyticsService service, SharedPreferences prefs) {
        this.service = service;
        this.preferences = prefs;
    }

    public void logEvent(String event) {
        logEvent(event, null, null, null);
    }

    public void logEvent(String event, String ref, String method, String title) {


        // A missing LAUNCH_COUNT key gives 0, so events are still sent before any count is stored.
        int launchCount = preferences.getInt("LAUNCH_COUNT",0);
        AnalyticsLogRequest logRequest = new AnalyticsLogRequest(event,launchCount);
        if(ref != null) {
            logRequest.setRef(ref);
        }
        if(method != null) {
            logRequest.setMethod(method);
        }

        if(title != null) {
            logRequest.setTitle(title);
        }

        FireAndForgetCallback fireAndForgetCallback = new FireAndForgetCallback();
        service.logEvent(logRequest).enqueue(fireAndForgetCallback);
    }

    public void logPushEvent(String event, String msgType) {
        // The message type travels in the ref field; for example, logPushEvent("open", "chat")
        // sends ref "chat" with no method or title.
        logEvent(event,msgType, null, null);
    }

}
