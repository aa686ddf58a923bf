/*
 * Reverse-geocodes a latitude and longitude into place names and reports them through a callback.
 * One result is kept in static fields that all instances share, guarded by the class lock. That
 * result is reused when the same coordinates are requested again; otherwise a new thread queries
 * the platform geocoder and stores what it finds.
 */
package com.dallatec.close5.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.dallatec.close5.model.LocationInfo;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeoLocationRetriever {

    /**
     * Static, so it is shared by every instance. After a successful lookup, every call for the
     * same coordinates gets that result back. Guarded by the class lock.
     */
    private static LocationInfo locationInfo;
    /**
     * These are the coordinates the cached result belongs to. They are compared exactly with ==,
     * so a value that differs only in its last digit misses the cache.
     */
    private static double cachedLat;
    private static double cachedLon;
    private Context context;

    public GeoLocationRetriever(Context context){
        this.context = context;
    }

    public void retrieveLocationInfo(final double lat, final double lon, GeoLocationRetrieverCallback callback){
        final Geocoder gcd = new Geocoder(context, Locale.getDefault());

        final LocationInfo cached;
        synchronized (GeoLocationRetriever.class) {
            // Taken under the lock so that the three fields are read as one consistent set.
            cached = (null != locationInfo && cachedLat == lat && cachedLon == lon) ? locationInfo : null;
        }
        // Calls made before a result for these coordinates is stored each start their own lookup.
        if (null == cached) {
            new Thread(() -> {
                try {
                    List<Address> addresses;
                    addresses = gcd.getFromLocation(lat, lon, 1);
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        LocationInfo info = new LocationInfo();
                        info.neighborhood = address.getSubLocality();
                        info.county = address.getSubAdminArea();
                        info.city = address.getLocality();
                        info.state = address.getAdminArea();
                        info.country = address.getCountryName();
                        info.postalCode = address.getPostalCode();
                        // The info and its coordinates are written together under the lock, so a
                        // reader never pairs one lookup's info with another lookup's coordinates.
                        synchronized (GeoLocationRetriever.class) {
                            locationInfo = info;
                            cachedLat = lat;
                            cachedLon = lon;
                        }
                        // Runs on the worker thread, not the caller's. When no address comes back
                        // or the lookup throws IOException, the callback is never invoked.
                        callback.onGeoLocationRetrieved(info);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            // A cache hit calls back synchronously on the caller's thread.
            callback.onGeoLocationRetrieved(cached);
        }

    }

    public interface GeoLocationRetrieverCallback{
        void onGeoLocationRetrieved(LocationInfo locationInfo);
    }

}
