/*
 * Turns Android location updates into an RxJava Observable source. Each subscription checks
 * location permission, picks an enabled provider that fits the fine-accuracy criteria, optionally
 * emits the best cached fix, then registers a listener that forwards new fixes on the looper from
 * ComputationLooperManager. The listener removes itself from LocationManager once it sees that its
 * subscriber has unsubscribed. It also swaps the shared selectedProvider field when the chosen
 * provider stops serving or when providers are enabled or disabled. Call setAggressiveSearch
 * before subscribing for it to affect that subscription.
 */
package com.dallatec.close5.provider.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.dallatec.close5.managers.ComputationLooperManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.OnErrorThrowable;

public final class MyLocationSubscriber implements Observable.OnSubscribe<Location> {
    /**
     * Minimum time between updates in milliseconds, passed straight to requestLocationUpdates;
     * with MINIMUM_DISTANCE at 0, updates are limited by time only.
     */
    private static final int REQUEST_INTERVAL = 5 * 1000; // 5 Secs
    private static final int MINIMUM_DISTANCE = 0;
    private boolean aggressiveInitial;
    private LocationManager locationManager;
    private Context context;
    private ComputationLooperManager looperManager;
    private LocationListener listener;
    /**
     * Asks for fine accuracy, any power use and no paid providers; it is used both to choose a
     * provider and to register for updates.
     */
    private Criteria preferredCriteria;
    /**
     * Set on the first subscription and kept across later ones, so the lookup in call runs once
     * per instance unless a listener callback changes it.
     */
    private LocationProvider selectedProvider;

    /**
     * Emit the most accurate last known location right after subscribing.
     */
    public void setAggressiveSearch(boolean aggressive) {
        this.aggressiveInitial = aggressive;
    }


    @Inject
    public MyLocationSubscriber(LocationManager locationManager, Context context,
                                ComputationLooperManager looperManager) {
        this.locationManager = locationManager;
        this.context = context;
        this.looperManager = looperManager;
        this.preferredCriteria = new Criteria();
        this.preferredCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        this.preferredCriteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
        this.preferredCriteria.setCostAllowed(false);
        this.aggressiveInitial = false;
        this.selectedProvider = null;
    }

    @Override
    public void call(final Subscriber<? super Location> subscriber) {
        int finePermCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        //neither location permission is granted
        if ((finePermCheck & coarsePermCheck) == PackageManager.PERMISSION_DENIED) {
            // No listener is registered on this path; the error is wrapped in a LocationException
            // carrying the not-allowed code.
            subscriber.onError(throwableLocationException(LocationException.LOCATION_EXCEPTION_NOT_ALLOWED, "Location Permissions not explicitly allowed"));
            subscriber.onCompleted();
        } else {
            //initial check

            if (selectedProvider == null) {
                // Runs only while no provider has been chosen yet. Passing true limits the choice
                // to enabled providers; with none enabled the subscriber gets an error.
                String bestProvider = locationManager.getBestProvider(preferredCriteria, true);
                if (bestProvider == null) {
                    subscriber.onError(throwableLocationException(LocationException.LOCATION_EXCEPTION_NOT_ENABLED, "No location provider enabled"));
                    return;
                }
                selectedProvider = locationManager.getProvider(bestProvider);
            }
            //create the listener
            this.listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Unsubscribing does not stop updates by itself; the listener detaches on the
                    // next callback that finds the subscriber gone.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(location);
                    } else {
                        locationManager.removeUpdates(this);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    if (subscriber.isUnsubscribed()) {
                        locationManager.removeUpdates(this);
                    } else if (provider.equals(selectedProvider.getName())
                            && (status == LocationProvider.OUT_OF_SERVICE
                            || status == LocationProvider.TEMPORARILY_UNAVAILABLE)) {
                        //switch to the first other enabled provider
                        for (String pName : locationManager.getProviders(true)) {
                            LocationProvider pr = locationManager.getProvider(pName);
                            if (pr.getName().equals(selectedProvider.getName())) {
                                continue;
                            } else {
                                selectedProvider = pr;
                                locationManager.requestLocationUpdates(selectedProvider.getName(), REQUEST_INTERVAL, MINIMUM_DISTANCE, listener);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onProviderEnabled(String provider) {
                    //some provider in the available criteria turned on so we need to examine criteria
                    String newProvider = locationManager.getBestProvider(preferredCriteria, true);
                    if (provider == null) {
                        selectedProvider = locationManager.getProvider(newProvider);
                    } else if (newProvider.equals(provider)) {
                        selectedProvider = locationManager.getProvider(newProvider);
                    }
                }

                @Override
                public void onProviderDisabled(String provider) {
                    //get current best provider
                    String newProvider = locationManager.getBestProvider(preferredCriteria, true);
                    // If no enabled provider fits any more, the old selection is kept.
                    if (newProvider != null) {
                        selectedProvider = locationManager.getProvider(newProvider);
                    }
                }
            };
            // The cached fix is emitted before updates are requested, so it reaches the subscriber
            // ahead of any live fix.
            if (aggressiveInitial) {
                Location location = getClosestLocation();
                subscriber.onNext(location);
            }
            // Registers by criteria rather than by selectedProvider's name, and callbacks run on
            // the computation looper, not the subscribing thread.
            locationManager.requestLocationUpdates(
                    REQUEST_INTERVAL,
                    MINIMUM_DISTANCE,
                    preferredCriteria,
                    listener,
                    looperManager.getLooper()
            );
        }
    }

    /**
     * more aggressive search to the closest location provider when subscribing initially.
     *
     * @return
     *      a location that has the most accuracy
     */
    private Location getClosestLocation() {
        // getProviders(false) includes disabled providers, so their cached fixes are considered
        // too, and leaves out those the granted permission does not cover (gps with coarse only).
        List<String> providers = locationManager.getProviders(false);
        // Ordered so index 0 holds the smallest accuracy radius seen so far; only the front
        // element is ever compared or returned.
        ArrayList<Location> locations = new ArrayList<>();
        for (String provider : providers) {
            Location locale = locationManager.getLastKnownLocation(provider);
            if (locale != null) {
                if (locations.size() == 0) {
                    locations.add(locale);
                } else {
                    Location most = locations.get(0);
                    // A leader with accuracy 0 is kept, and no later fix is compared against it.
                    if (most.getAccuracy() == 0) {
                        continue;
                    }
                    // The smaller radius wins. A network fix at 50 m followed by a gps fix at 10 m
                    // puts gps first, and a later 30 m fix is not added.
                    if (most.getAccuracy() > locale.getAccuracy()) {
                        locations.add(0, locale);
                    }
                }
            }
        }
        if (locations.size() > 0) {
            return locations.get(0);
        }
        // Reached when no provider had a cached fix.
        return null;
    }

    private OnErrorThrowable throwableLocationException(int errorCode, @Nullable String message) {
        LocationException exception;
        // A null message uses the constructor that takes only the code.
        if (message == null) {
            exception = new LocationException(errorCode);
        } else {
            exception = new LocationException(errorCode, message);
        }
        // OnErrorThrowable.from wraps the exception so it can be passed to onError.
        return OnErrorThrowable.from(exception);
    }
}
