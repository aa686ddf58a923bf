// Stand-in for Google Play services' maps.GoogleMap (maps is a renderer, not served here): it
// keeps the camera and the circles and draws no tiles; its my-location layer reads the platform
// LocationManager.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final MapView view;
    private final UiSettings uiSettings;
    private final Handler main = new Handler(Looper.getMainLooper());
    final List<Circle> circles = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;
    OnMapClickListener mapClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(MapView view) {
        this.view = view;
        uiSettings = new UiSettings(view);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * No permission check here, unlike Play services, which throws SecurityException without
     * location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.updateMyLocationButton();
    }

    /** The newest fix the platform holds while the my-location layer is on, else null. */
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        // This takes the newest last-known fix over all platform providers, whereas Play services
        // reports the location its own my-location layer tracks.
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public Projection getProjection() {
        return view.projection(camera);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera, getProjection());
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
        view.invalidate();
        final CameraPosition moved = camera;
        main.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(moved);
            }
        });
    }

    /** There is no animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    /** The my-location button: the listener may take the click, else the camera goes to the fix. */
    void onMyLocationButtonClick() {
        if (myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick()) {
            return;
        }
        Location fix = getMyLocation();
        if (fix != null) {
            animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(fix.getLatitude(), fix.getLongitude()), camera.zoom)));
        }
    }
}
