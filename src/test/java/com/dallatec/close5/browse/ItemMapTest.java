/*
 * Follows a search result to its detail screen and then to the full map, checking the map's centre
 * against the item's stored location. Each hop reads the Intent the previous activity started and
 * opens the next screen with it through the Screens rule, so the chain runs without a real
 * activity stack. The expected title, description and coordinates come from the stub server's copy
 * of the item. The map is reached through getMapAsync, and an idle step runs before the map handed
 * to its callback is read.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.mapview.FullMapActivity;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 17: a result's detail opens the full map, centred on where the item is. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ItemMapTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void theMapShowsWhereTheItemIs() throws Exception {
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        Application app = RuntimeEnvironment.getApplication();
        Category guitar = new Category();
        // With only a term set, the search gives exactly one result, which the next wait relies
        // on.
        guitar.term = "guitar";
        SearchResultActivity results = screens.open(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("category", guitar));
        View grid = results.findViewById(R.id.search_recycler_view);
        Idle.until(() -> Browse.texts(grid, R.id.price_text_view).size() == 1);
        ((View) grid.findViewById(R.id.price_text_view).getParent()).performClick();
        Intent detail = Browse.started(results);
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());

        ItemDetailActivity item = screens.open(ItemDetailActivity.class, detail);
        JsonNode guitarItem = server.api("GET", "/items/guitar1", null, null);
        TextView description = (TextView) item.findViewById(R.id.item_description_text_view);
        // Waiting on the description shows the item has been fetched before its location row is
        // clicked.
        Idle.until(() -> description.getText().toString().equals(guitarItem.get("description").asText()));
        item.findViewById(R.id.item_location_parent).performClick();
        Intent map = Browse.started(item);
        assertEquals(FullMapActivity.class.getName(), map.getComponent().getClassName());
        FullMapActivity full = screens.open(FullMapActivity.class, map);
        Idle.forMillis(0);

        // The full map's title is the owner's name, not the item's.
        assertEquals(guitarItem.get("owner").get("name").asText(), full.getSupportActionBar().getTitle().toString());
        // A one-element array lets the callback store the map, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] shown = new GoogleMap[1];
        MapView mapView = (MapView) ((android.view.ViewGroup) full.findViewById(R.id.container)).getChildAt(0);
        mapView.getMapAsync(m -> shown[0] = m);
        Idle.forMillis(0);
        LatLng centre = shown[0].getProjection().getVisibleRegion().latLngBounds.getCenter();
        // loc holds latitude first, then longitude; the 1e-4 degree tolerance, about 11 m, absorbs
        // rounding in the projection.
        assertEquals(guitarItem.get("loc").get(0).asDouble(), centre.latitude, 1e-4);
        assertEquals(guitarItem.get("loc").get(1).asDouble(), centre.longitude, 1e-4);
    }
}
