/*
 * Looks up the location TextView, the map container and the Google MapView once from a given root
 * view, and exposes them as final fields for CL5MapViewModel.
 */
package com.dallatec.close5.view.cl5map;

import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.google.android.gms.maps.MapView;

public class CL5MapView {

	public final TextView mapViewLocationTextView;
	public final View mapContainer;
	public final MapView mapView;

	public CL5MapView(View view) {
		mapViewLocationTextView = (TextView) view.findViewById(R.id.location_text);
		mapContainer = view.findViewById(R.id.rel_map_container);
		mapView = (MapView) view.findViewById(R.id.map_edit_container);
	}
}
