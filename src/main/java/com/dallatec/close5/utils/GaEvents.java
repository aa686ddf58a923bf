/*
 * Holds one event name and returns it unchanged as the action.
 */
package com.dallatec.close5.utils;

public class GaEvents {

    private String event;

    public GaEvents(String event) {
        this.event = event;
    }

    public String getAction() {
        return event;
    }
}
