/*
 * Event whose eventType is limited by a lint annotation to the EventConstants invite strings.
 */
package com.dallatec.close5.model.event;

public class FragmentEvent {

    public String eventType;

    public FragmentEvent(@EventConstants.FragmentEvent String eventType) {
        this.eventType = eventType;
    }
}
