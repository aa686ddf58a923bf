// Stand-in for Google Play services' maps.UiSettings. The stand-in map pans and pinch-zooms and
// has a my-location button; it has no rotation, zoom buttons, indoor maps or toolbar.
package com.google.android.gms.maps;

public final class UiSettings {
    private final MapView view;
    boolean scrollGestures = true;
    boolean zoomGestures = true;
    boolean myLocationButton = true;

    UiSettings(MapView view) {
        this.view = view;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
        view.updateMyLocationButton();
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
