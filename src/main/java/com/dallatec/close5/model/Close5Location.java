/*
 * Holds a named latitude/longitude pair that is Java-serializable and converts to and from
 * android.location.Location. Coordinates are stored exactly as given, and range checks happen only
 * on export.
 */
package com.dallatec.close5.model;

import android.location.Location;

import java.io.Serializable;

/**
 * A point with the name shown for it (a city, or "current location").
 */
public class Close5Location implements Serializable {

    private String locationName;
    private double latitude;
    private double longitude;

    public Close5Location(double latitude, double longitude) {
        // A point without a name gets the empty string, not null.
        this("", latitude, longitude);
    }

    public Close5Location(String locationName, double latitude, double longitude) {
        this.locationName = locationName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static Close5Location from(Location location) {
        // Only the coordinates are copied. The name is empty, and the accuracy, time and other
        // data of the Location are dropped.
        return location == null ? null : new Close5Location(location.getLatitude(), location.getLongitude());
    }

    /**
     * The point as a platform Location, null when the coordinates are out of range.
     */
    public Location exportToLocation() {
        // Math.abs(NaN) > 90 is false, so NaN needs its own test. Latitude 91 or longitude -181
        // returns null, while exactly 90 and -180 pass.
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            return null;
        }
        Location location = new Location("close5");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
