/*
 * Builds one-shot location requests. RequestCreator sets whether to reverse geocode and whether to
 * search aggressively, and begin turns these flags into an Observable of Close5Location fed by an
 * injected MyLocationSubscriber. With geocoding on, each Location is named through the platform
 * Geocoder; otherwise it is converted directly. getGeoLocation is a separate path that names an
 * existing Close5Location through the Google Maps web geocoding API.
 */
package com.dallatec.close5.provider.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.NonNull;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.managers.LocationResultParser;
import com.dallatec.close5.model.Close5Location;
import com.google.maps.GeocodingApi;
import com.google.maps.PendingResult;
import com.google.maps.model.AddressType;
import com.google.maps.model.GeocodingResult;
import com.google.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

public class LocationRequest {


    /**
     * Filled by the application's data component inside the constructor. It is a Provider so that
     * each begin call can ask it for a subscriber.
     */
    @Inject
    Provider<MyLocationSubscriber> subscriberProvider;

    private Context context;
    private boolean geocode;
    private boolean getLatest;

    private LocationRequest(@NonNull Context context) {
        // Injection runs first because begin depends on subscriberProvider being set.
        Close5Application.getApp().getDataComponents().inject(this);
        this.context = context;
        geocode = false;
        getLatest = false;
    }

    public Observable<Close5Location> begin() {
        // The flags are read here at begin time, so changes made through the creator after begin
        // do not affect the Observable already returned.
        MyLocationSubscriber onSubscribe = subscriberProvider.get();
        onSubscribe.setAggressiveSearch(getLatest);
        Observable<Location> locationObservable = Observable.create(onSubscribe);

        // Without geocoding, the location is converted by Close5Location.from and no name lookup
        // happens.
        return geocode ?
                locationObservable.map(mapToGeoLocation(context))
                : locationObservable.map(location -> Close5Location.from(location));
    }

    /**
     * Names the given location in place and emits that same object. On failure the name becomes
     * the current-location string and the exception is logged, so neither callback signals an
     * error to the subscriber.
     */
    public static Single<Close5Location> getGeoLocation(@NonNull Context context, @NonNull Close5LocationProvider locationProvider, @NonNull Close5Location location) {
        String defaultLocationName = context.getString(R.string.current_location);
        return Single.create(singleSubscriber -> GeocodingApi.reverseGeocode(locationProvider.getGeoApiContext(), new LatLng(location.getLatitude(), location.getLongitude()))
                .resultType(AddressType.LOCALITY, AddressType.NATURAL_FEATURE, AddressType.ADMINISTRATIVE_AREA_LEVEL_1)
                .setCallback(new PendingResult.Callback<GeocodingResult[]>() {
                    @Override
                    public void onResult(GeocodingResult[] results) {
                        // The name is whatever LocationResultParser's toString yields for these
                        // results, with the current-location string passed as its fallback.
                        location.setLocationName(new LocationResultParser(defaultLocationName, results).toString());
                        singleSubscriber.onSuccess(location);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        location.setLocationName(defaultLocationName);
                        Crittercism.logHandledException(e);
                        singleSubscriber.onSuccess(location);
                    }
                }));
    }

    /**
     * Geocoder's blocking lookup runs on whatever thread the map executes on; a null Location maps
     * to null.
     */
    public static Func1<Location, Close5Location> mapToGeoLocation(Context context) {
        return location -> {
            if (location == null) {
                return null;
            }
            Close5Location close5Location;
            try {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                // Asks for at most one address, and only the first is used.
                List<Address> addressList = geocoder.getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                String name;
                if (addressList != null && addressList.size() != 0) {
                    Address currentAddress = addressList.get(0);
                    // Name preference is locality, then feature name, then admin area, then
                    // country, then "Unknown". For example, an address with no locality but a
                    // feature name uses the feature name.
                    if (currentAddress.getLocality() != null) {
                        name = currentAddress.getLocality();
                    } else if (currentAddress.getFeatureName() != null) {
                        name = currentAddress.getFeatureName();
                    } else if (currentAddress.getAdminArea() != null) {
                        name = currentAddress.getAdminArea();
                    } else if (currentAddress.getCountryName() != null) {
                        name = currentAddress.getCountryName();
                    } else {
                        name = "Unknown";
                    }
                } else {
                    // An empty or null result list also yields "Unknown", not the current-location
                    // string that is used when an exception occurs.
                    name = "Unknown";
                }
                close5Location = new Close5Location(name, location.getLatitude(), location.getLongitude());
            } catch (IOException | IllegalArgumentException e) {
                Crittercism.logHandledException(e);
                // Geocoder failures, from I/O or out-of-range coordinates, fall back to the
                // "current location" name instead of an error.
                close5Location = new Close5Location(context.getString(R.string.current_location),
                        location.getLatitude(), location.getLongitude());
            }
            return close5Location;
        };
    }

    public static RequestCreator creator(@NonNull Context context) {
        // Only the application context is kept, so a request that outlives an activity does not
        // hold a reference to it.
        return new RequestCreator(context.getApplicationContext());
    }

    /**
     * Fluent builder; both flags default to false, so calling create() with no setters gives a
     * plain request with no geocoding and no aggressive search.
     */
    public static final class RequestCreator {
        /**
         * Every create() call returns this same object, so setter calls made later also change
         * requests that were already handed out.
         */
        public LocationRequest instance;

        private RequestCreator(@NonNull Context context) {
            instance = new LocationRequest(context);
        }

        public RequestCreator reverseGeocode(boolean willReverseGeocode) {
            instance.geocode = willReverseGeocode;
            return this;
        }

        public RequestCreator getLatestLocation(boolean get) {
            instance.getLatest = get;
            return this;
        }

        public LocationRequest create() {
            return instance;
        }
    }
}
