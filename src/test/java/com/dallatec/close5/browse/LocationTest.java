/*
 * Walks the location picker from the results screen: find a place by name, pick it, pick a radius
 * from a dialog and save, then hand the result back to the results screen. The result is delivered
 * by hand with receiveResult, because the screens are opened one at a time rather than stacked.
 * Expected prices come from querying the stub server with the new place and radius. The last step
 * opens the home screen to show that the saved place is shared with it.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.search.SearchResultActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 16: from the results' location bar the user finds a place by name, picks a radius and
 * saves; the search runs again there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LocationTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void aPlaceAndRadiusChosenByNameDriveTheSearch() throws Exception {
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        Application app = RuntimeEnvironment.getApplication();
        Category furniture = new Category();
        furniture.category = "furniture";
        furniture.name = "Furniture";
        SearchResultActivity results = screens.open(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("category", furniture));
        View grid = results.findViewById(R.id.search_recycler_view);
        // A complete first load before the picker opens, so the later grid reflects the new search
        // alone.
        Idle.until(() -> Browse.texts(grid, R.id.price_text_view).size() == 3);

        results.findViewById(R.id.distance_text_view).performClick();
        Intent pick = Browse.started(results);
        SelectLocationActivity select = screens.open(SelectLocationActivity.class, pick);
        Idle.forMillis(0);
        // The location row is tapped and the looper idled before anything is typed into the search
        // bar.
        select.findViewById(R.id.location_table_row).performClick();
        Idle.forMillis(0);
        ((EditText) select.findViewById(R.id.search_bar)).setText("Palo");
        ListView places = (ListView) select.findViewById(R.id.list_fragment_location_search);
        // Place suggestions arrive asynchronously, so the list is polled until it has at least one
        // row.
        Idle.until(() -> places.getCount() > 0);
        assertTrue(places.getItemAtPosition(0).toString().startsWith("Palo Alto"));
        // performItemClick takes the row view, its position and its id; the first suggestion is
        // chosen.
        places.performItemClick(places.getChildAt(0), 0, 0);
        TextView name = (TextView) select.findViewById(R.id.editlocation_text_view);
        Idle.until(() -> name.getText().toString().startsWith("Palo Alto"));

        select.findViewById(R.id.distance_table_row).performClick();
        ListView radii = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.radius_list_view);
        // The third row, index 2, is 10 miles, as the next assertion checks.
        radii.performItemClick(radii.getChildAt(2), 2, 2);
        assertEquals("10 miles", ((TextView) select.findViewById(R.id.distance_text_view)).getText().toString());
        shadowOf(select).clickMenuItem(R.id.action_save);
        Idle.until(select::isFinishing);
        // Saving finishes the picker with result code 2, the same code the results screen is given
        // below.
        assertEquals(2, shadowOf(select).getResultCode());

        // With no data Intent, the results screen has to find the new place and radius without
        // reading them from the result.
        shadowOf(results).receiveResult(pick, 2, null);
        List<String> nearPaloAlto = Browse.gridPrices(server.api("GET",
                "/v2/items/search?category=furniture&distance=10&lat=37.4419&lon=-122.143", null, null));
        TextView bar = (TextView) results.findViewById(R.id.distance_text_view);
        // On this screen the bar reads without the "Viewing" prefix that the home screen uses.
        Idle.until(() -> Browse.texts(grid, R.id.price_text_view).equals(nearPaloAlto)
                && bar.getText().toString().equals("10mi in Palo Alto"));

        // The home feed is now about that place too.
        MainActivity main = screens.open(MainActivity.class, null);
        TextView homeBar = (TextView) main.findViewById(R.id.distance_text_view);
        // A newly opened home screen shows the same saved place and radius.
        Idle.until(() -> homeBar.getText().toString().equals("Viewing 10mi in Palo Alto"));
    }
}
