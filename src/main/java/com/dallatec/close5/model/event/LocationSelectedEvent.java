/*
 * Event carrying a chosen place's name together with its latitude and longitude as doubles, all
 * held in public fields set by the constructor.
 */
package com.dallatec.close5.model.event;

public class LocationSelectedEvent {

    public String locationName;

    public double locationLat;

    public double locationLon;

    public LocationSelectedEvent(String locationName, double locationLat, double locationLon) {
        this.locationName = locationName;
        this.locationLat = locationLat;
        this.locationLon = locationLon;
    }
}
