// Stand-in for Google Play services' places.Place.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps only the address and the position, unlike Play services' Place.
 */
public final class Place {
    private final String address;
    private final LatLng latLng;

    Place(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public CharSequence getAddress() {
        return address;
    }
}
