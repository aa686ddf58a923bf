/*
 * Shows a full map centred on an item passed as the "item" argument, with a filled 1000 m circle
 * around its position and the camera at zoom 13. onCreate injects dependencies, reads the item,
 * records a "ViewMap" screen view carrying it, and asks for the map asynchronously. onMapReady
 * then passes the map to setUpMap, which reads the item stored earlier.
 */
package com.dallatec.close5.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.Item;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

public class FullMapFragment extends SupportMapFragment implements OnMapReadyCallback {

    /**
     * Fixed zoom for the initial camera position.
     */
    private static final float MAP_ZOOM_LEVEL = 13.0f;

    @Inject
    ScreenViewDispatch screenDispatch;

    private Item item;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        item = getArguments().getParcelable("item");
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("ViewMap")
                .addDimensionObject(item)
                .build());
        // Called after item is set, so setUpMap can read it when the map becomes ready.
        getMapAsync(this);
    }

    private void setUpMap(GoogleMap mMap) {
        mMap.getUiSettings().setAllGesturesEnabled(true);
        // Gestures stay on while the zoom buttons are hidden, so zooming is by pinch only.
        mMap.getUiSettings().setZoomControlsEnabled(false);
        LatLng position = item.getLatLng();
        // Radius is in metres; with stroke width 0 the circle shows only its fill colour.
        float radiusMeters = 1000;
        CircleOptions circleOptions = new CircleOptions()
                .center(position)
                .fillColor(ContextCompat.getColor(getActivity(), R.color.mapCircle))
                .radius(radiusMeters)
                .strokeWidth(0.0f);
        mMap.addCircle(circleOptions);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(MAP_ZOOM_LEVEL)
                .build();
        // moveCamera jumps straight to the position with no animation.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        setUpMap(googleMap);
    }
}
