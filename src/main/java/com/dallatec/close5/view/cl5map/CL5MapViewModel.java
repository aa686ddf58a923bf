/*
 * Keeps a Google map, hosted in a CL5MapView reached through the MapView interface, centred on a
 * Close5Location at a fixed zoom. The host forwards its lifecycle calls to the matching methods
 * here, which pass them on to the platform MapView. It also calls getMapAsync so that onMapReady
 * receives the map. Until that callback stores googleMap, setMap does nothing. A location given
 * earlier is therefore applied only when the map arrives, or on a later onResume or
 * updateLocation.
 */
package com.dallatec.close5.view.cl5map;

import android.os.Bundle;
import android.view.View;

import com.dallatec.close5.model.Close5Location;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CL5MapViewModel implements OnMapReadyCallback {
	public interface MapView {
		CL5MapView getMapView();
	}

	private static final float MAP_ZOOM_LEVEL = 13f;
	private final MapView cl5MapView;
	private final GoogleMap.OnMapClickListener mapClickListener;
	private Close5Location location;
	private GoogleMap googleMap;

	public CL5MapViewModel(final MapView mapView, GoogleMap.OnMapClickListener clickListener) {
		cl5MapView = mapView;
		mapClickListener = clickListener;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// A null map is ignored, which leaves googleMap unset and the container's visibility
		// unchanged.
		if (googleMap != null) {
			googleMap.getUiSettings().setMapToolbarEnabled(false);
			googleMap.setOnMapClickListener(mapClickListener);
			cl5MapView.getMapView().mapContainer.setVisibility(View.VISIBLE);
			this.googleMap = googleMap;
			setMap();
		}
	}

	/**
	 * Stores the location without moving the camera; it takes effect at the next setMap, for
	 * example from onMapReady.
	 */
	public void setLocation(Close5Location location) {
		this.location = location;
	}

	public void updateLocation(Close5Location location) {
		this.location = location;
		setMap();
	}

	public void setMapViewLocationOnClickListener(View.OnClickListener listener) {
		cl5MapView.getMapView().mapViewLocationTextView.setOnClickListener(listener);
	}

	public void onCreateMapView(Bundle savedInstanceState) {
		cl5MapView.getMapView().mapView.onCreate(savedInstanceState);
	}

	public void onLowMemory() {
		cl5MapView.getMapView().mapView.onLowMemory();
	}

	public void onSaveInstanceState(Bundle outState) {
		cl5MapView.getMapView().mapView.onSaveInstanceState(outState);
	}

	public void onResume() {
		cl5MapView.getMapView().mapView.onResume();
		if (googleMap != null) {
			setMap();
		}
	}

	public void setMap() {
		// the map may not be ready yet when the location is updated
		if (googleMap != null && cl5MapView.getMapView().mapView != null) {
			// Reads location, so setLocation or updateLocation must have run before a ready map
			// reaches this point.
			LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
			CameraPosition cp = new CameraPosition.Builder().target(current).zoom(MAP_ZOOM_LEVEL).build();
			googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
			// Sets the same listener again on each camera move; onMapReady has already attached
			// it.
			googleMap.setOnMapClickListener(mapClickListener);
		}
	}

	public void getMapAsync() {
		cl5MapView.getMapView().mapView.getMapAsync(this);
	}

	public void onPause() {
		cl5MapView.getMapView().mapView.onPause();
	}

	public void onDestroy() {
		cl5MapView.getMapView().mapView.onDestroy();
	}

	public void setLocationTextView(String location) {
		cl5MapView.getMapView().mapViewLocationTextView.setText(location);
	}
}
