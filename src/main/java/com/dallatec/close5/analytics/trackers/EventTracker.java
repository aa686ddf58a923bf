/*
 * Base class for analytics back ends: each subclass passes its name to the constructor and
 * implements trackEvent for a DispatchedEvent.
 */
package com.dallatec.close5.analytics.trackers;

import com.dallatec.close5.analytics.DispatchedEvent;

public abstract class EventTracker {

    protected String trackerName = null;

    public String getTrackerName() {
        // Reachable only if a subclass passed null to the constructor, since that is the only
        // place the name is set.
        if (trackerName == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "Event Tracker %s did not call to super, do it!  DO IT NOW!!",
                            this.getClass().toString()));
        }
        return trackerName;
    }

    public EventTracker(String trackerName) {
        this.trackerName = trackerName;
    }

    abstract public void trackEvent(DispatchedEvent event);

}
