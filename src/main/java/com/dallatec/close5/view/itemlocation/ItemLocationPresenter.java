/*
 * Keeps references to the map container, its location label and its map view, all looked up from
 * the item_location layout. The inflater constructor inflates that layout without attaching it to
 * the parent and passes the root view to the view constructor.
 */
package com.dallatec.close5.view.itemlocation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatec.close5.R;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.view.customfont.CustomFontTextView;
import com.google.android.gms.maps.MapView;

public class ItemLocationPresenter {

    private ABManager data;
    private FrameLayout mapContainer;
    private CustomFontTextView locationText;
    private MapView mapEditContainer;



    public ItemLocationPresenter(LayoutInflater inflater, ViewGroup parent) {
        this(inflater.inflate(R.layout.item_location, parent, false));
    }

    public ItemLocationPresenter(View view) {
        mapContainer = (FrameLayout) view.findViewById(R.id.map_container);

        // map_container layout
        locationText = (CustomFontTextView) mapContainer.findViewById(R.id.location_text);
        mapEditContainer = (MapView) mapContainer.findViewById(R.id.map_edit_container);

    }
}
