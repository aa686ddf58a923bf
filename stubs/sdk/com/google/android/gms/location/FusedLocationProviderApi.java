// Stand-in for Google Play services' FusedLocationProviderApi, over the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationCallback, Relay> relays = new HashMap<>();

    /** The newest fix any provider of the platform holds, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        // Never checks that the client is connected, unlike Play services, which throws
        // IllegalStateException for a client not yet connected.
        LocationManager manager = manager(client);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(client, callback);
        LocationManager manager = manager(client);
        Relay relay = new Relay(callback);
        relays.put(callback, relay);
        String provider = manager.getBestProvider(request.criteria(), true);
        if (provider != null) {
            manager.requestLocationUpdates(provider, request.fastestInterval, 0, relay, looper);
        }
        boolean available = provider != null && getLastLocation(client) != null;
        new Handler(looper).post(() -> relay.report(available));
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
        Relay relay = relays.remove(callback);
        if (relay != null) {
            relay.removed = true;
            manager(client).removeUpdates(relay);
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Tells its callback each time the availability of a fix changes. */
    private static final class Relay implements LocationListener {
        private final LocationCallback callback;
        private Boolean available;
        private boolean removed;

        Relay(LocationCallback callback) {
            this.callback = callback;
        }

        void report(boolean nowAvailable) {
            if (!removed && (available == null || available != nowAvailable)) {
                available = nowAvailable;
                callback.onLocationAvailability(new LocationAvailability(nowAvailable));
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            report(true);
        }

        @Override
        public void onProviderDisabled(String provider) {
            report(false);
        }
    }
}
