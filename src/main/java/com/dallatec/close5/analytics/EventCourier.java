/*
 * Routes an event to each registered tracker whose name the event lists, using the name-to-tracker
 * map supplied at construction.
 */
package com.dallatec.close5.analytics;

import com.dallatec.close5.analytics.trackers.EventTracker;

import java.util.HashMap;

public class EventCourier {

    public EventCourier(HashMap<String, EventTracker> registeredTrackers){
        this.trackers = registeredTrackers;
    }
    public HashMap<String, EventTracker> trackers;

    /// if tracker is found on the map, it tracks the event
    public void dispatchEvent(DispatchedEvent event) {
        // Names with no registered tracker are skipped silently; withTrackers keeps the list free
        // of repeats, so each tracker is called once.
        for (String trackerName : event.getTrackers()) {
            EventTracker tracker = trackers.get(trackerName);
            if (tracker != null) {
                tracker.trackEvent(event);
            }
        }
    }
}
