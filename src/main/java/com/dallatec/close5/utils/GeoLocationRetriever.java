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
     * Static, so it is shared by every instance. After the first successful lookup, every call
     * gets that result back, whatever coordinates it passes.
     */
    private static LocationInfo locationInfo;
    private Context context;

    public GeoLocationRetriever(Context context){
        this.context = context;
    }

    public void retrieveLocationInfo(final double lat, final double lon, GeoLocationRetrieverCallback callback){
        final Geocoder gcd = new Geocoder(context, Locale.getDefault());

        // Calls made before the first result is stored each start their own lookup.
        if (null == locationInfo) {
            // A fresh lookup calls back on this background thread. A cached result calls back on
            // the caller's thread.
            new Thread(() -> {
                try {
                    List<Address> addresses;
                    addresses = gcd.getFromLocation(lat, lon, 1);
                    // If there are no addresses or an IOException occurs, the callback is never
                    // invoked.
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        locationInfo = new LocationInfo();
                        locationInfo.neighborhood = address.getSubLocality();
                        locationInfo.county = address.getSubAdminArea();
                        locationInfo.city = address.getLocality();
                        locationInfo.state = address.getAdminArea();
                        locationInfo.country = address.getCountryName();
                        locationInfo.postalCode = address.getPostalCode();
                        callback.onGeoLocationRetrieved(locationInfo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            callback.onGeoLocationRetrieved(locationInfo);
        }

    }

    public interface GeoLocationRetrieverCallback{
        void onGeoLocationRetrieved(LocationInfo locationInfo);
    }

}
