/*
 * Keeps the user's chosen location in PreferenceManager as strings and returns it as a
 * Close5Location, falling back to a fixed default point and a resource name when nothing is saved.
 * Saving writes latitude, longitude and name (and optionally a radius), then posts a
 * ChangeLocationEvent on the application bus. Saved coordinates equal to the default point count
 * as no location chosen. It also reports permission and device-setting state, and holds a
 * GeoApiContext keyed from resources for web geocoding.
 */
package com.dallatec.close5.provider.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.event.ChangeLocationEvent;
import com.google.maps.GeoApiContext;

import javax.inject.Inject;

public class Close5LocationProvider {

    /**
     * Default point returned when no coordinates are saved; isLocationDefault compares against
     * these exact values, so they also mark "no location chosen".
     */
    private static final double DEFAULT_LAT = 37.53430939;
    private static final double DEFAUL_LON = -122.20307159;
    private PreferenceManager preferences;

    private GeoApiContext geoApiContext;

    private final String defaultName;
    private Context context;

    @Inject
    public Close5LocationProvider(Context context, PreferenceManager preferences) {
        this.preferences = preferences;
        defaultName = context.getResources().getString(R.string.default_address);
        this.context = context;
        // Built once per provider instance and handed to callers through getGeoApiContext, for
        // example LocationRequest.getGeoLocation.
        geoApiContext = new GeoApiContext().setApiKey(context.getString(R.string.google_maps_key));
    }


    public GeoApiContext getGeoApiContext() {
        return geoApiContext;
    }

    /**
     * Stores coordinates as decimal strings so getSavedLocation can parse them back. The radius
     * key is left unchanged, and the event is posted only after all three writes.
     */
    public void saveNewLocation(@NonNull Close5Location location) {
        preferences.setString("PROPERTY_LATITUDE", String.valueOf(location.getLatitude()));
        preferences.setString("PROPERTY_LONGITUDE", String.valueOf(location.getLongitude()));
        preferences.setString("SAVED_ADDRESS",
                location.getLocationName());
        Close5Application.bus.post(new ChangeLocationEvent(location));
    }

    /**
     * Same writes as the one-argument version, plus the search radius stored as a float under its
     * own key.
     */
    public void saveNewLocation(@NonNull Close5Location location, float radiusMiles) {
        preferences.setString("PROPERTY_LATITUDE", String.valueOf(location.getLatitude()));
        preferences.setString("PROPERTY_LONGITUDE", String.valueOf(location.getLongitude()));
        preferences.setString("SAVED_ADDRESS", location.getLocationName());
        preferences.putFloat("SAVED_RADIUS_FLOAT", radiusMiles);
        Close5Application.bus.post(new ChangeLocationEvent(location));
    }

    /**
     * Gets saved location information.
     *
     * @return saved location information.
     */
    public Close5Location getSavedLocation() {
        // String.valueOf followed by Double.valueOf returns exactly the same double, so a saved
        // default reads back equal to DEFAULT_LAT. A stored value that is not a number makes
        // Double.valueOf throw NumberFormatException.
        double lat = Double.valueOf(preferences.getString("PROPERTY_LATITUDE", String.valueOf(DEFAULT_LAT)));
        double longi = Double.valueOf(preferences.getString("PROPERTY_LONGITUDE", String.valueOf(DEFAUL_LON)));
        String locationName = preferences.getString("SAVED_ADDRESS", defaultName);
        return new Close5Location(locationName, lat, longi);
    }


    /**
     * Whether user chose some location in app.
     *
     * @return true whether user didn't specify any location.
     */
    public boolean userLocationNotSaved() {
        // Goes through getSavedLocation, so empty preferences give true. A user who explicitly
        // saved exactly the default point is also reported as not saved.
        Close5Location location = getSavedLocation();
        return isLocationDefault(location);
    }


    /**
     * Returns a boolean indicating whether location permission is granted.
     */
    public boolean isLocationPermissionGranted() {
        int fineAccessPerm = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseAccessPerm = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both fine and coarse must be granted; holding only coarse returns false.
        return fineAccessPerm == PackageManager.PERMISSION_GRANTED && coarseAccessPerm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns a boolean indicating whether location services are activated.
     */
    public boolean isLocationEnabled() {
        // Without permission the answer is false regardless of device settings.
        boolean enabled = false;
        if (isLocationPermissionGranted()) {
            enabled = true;
            // Starts as off, so a missing LOCATION_MODE setting on KitKat and later ends up
            // reporting disabled.
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    locationMode = Settings.Secure.getInt(context.getContentResolver(),
                            Settings.Secure.LOCATION_MODE);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                enabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;

            } else {
                String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

                // Before KitKat, location counts as on whenever the allowed-providers list is
                // non-empty.
                enabled = !TextUtils.isEmpty(locationProviders);
            }
        }
        return enabled;
    }

    /**
     * Exact double equality, so coordinates that differ from the default even slightly count as
     * chosen.
     */
    public static boolean isLocationDefault(Close5Location location) {
        return location.getLatitude() == DEFAULT_LAT && location.getLongitude() == DEFAUL_LON;
    }

}
