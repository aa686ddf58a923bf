/*
 * Shows a map centred on a single item. onCreate injects the analytics dispatcher, reads the item
 * from the arguments the activity forwarded, reports a "ViewMap" screen view and requests the map
 * asynchronously. Once the map is ready, onMapReady draws a filled circle around the item's
 * position and moves the camera onto it. The item is stored in onCreate so that it is already set
 * when the asynchronous map callback uses it.
 */
package com.dallatec.close5.ui.mapview;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.model.Close5Item;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

public class FullMapFragment extends SupportMapFragment implements OnMapReadyCallback {

    private Close5Item item;

    @Inject
    ScreenViewDispatch screenDispatch;
    private static final float MAP_ZOOM_LEVEL = 13;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection must happen before screenDispatch is used two lines below, since until then
        // the field is null.
        Close5Application.getApp().getDataComponents().inject(this);
        item = getArguments().getParcelable(FullMapActivity.ITEM_KEY);
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("ViewMap")
                .addDimensionObject(item).build());
        getMapAsync(this);
    }

    private void setUpMap(GoogleMap mMap) {
        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(false);

        LatLng position = item.getLatLng();
        // CircleOptions radius is in metres, so the circle shades a 1 km radius around the item
        // instead of marking its exact point.
        float fillCircleRadius = 1000;
        CircleOptions circleOptions = new CircleOptions()
                .center(position)
                .fillColor(ContextCompat.getColor(getActivity(), R.color.mapCircle))
                .radius(fillCircleRadius)
                .strokeWidth(0);
        mMap.addCircle(circleOptions);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(MAP_ZOOM_LEVEL)
                .build();
        // moveCamera jumps straight to the position at zoom 13 without animating.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        setUpMap(googleMap);
    }
}
