/*
 * Places the device in Redwood City, opens main and taps the drawer's second row. It expects a
 * grid showing exactly the collection names the server lists, in the same order. Tapping the
 * Sports tile must start SearchResultActivity. The test opens that activity itself from the
 * recorded intent and compares its prices with those built from the server's own sports search
 * around the same point.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 13: the drawer's Search shows the categories; a tile opens that category's items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = Browse.DeviceGeocoder.class)
public class CategoriesTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /**
     * Screens opened through this rule are paused, stopped and destroyed after the test.
     */
    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void aCategoryTileOpensItsItems() throws Exception {
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        MainActivity main = screens.open(MainActivity.class, null);
        Browse.tapDrawerRow(main, 1);

        List<String> names = new ArrayList<>();
        // The expected names are read from the server, so the check follows the seed data instead
        // of a fixed list.
        for (JsonNode row : server.api("GET", "/users/temp/collections", null, null).get("rows")) {
            names.add(row.get("name").asText());
        }
        View grid = main.findViewById(R.id.container);
        // The grid fills once the reply arrives, so the test waits for an exact, ordered match.
        Idle.until(() -> Browse.texts(grid, R.id.category_title_text_view).equals(names));
        assertEquals("Search", ((TextView) main.findViewById(R.id.title)).getText().toString());

        ((View) Browse.withText(grid, R.id.category_title_text_view, "Sports").getParent()).performClick();
        Intent next = Browse.started(main);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the results screen is
        // built here from that intent.
        SearchResultActivity results = screens.open(SearchResultActivity.class, next);
        // A sports search within distance 50 of the device's point. gridPrices turns each row into
        // its cell text, for example 0 becomes "Free", -1 becomes "Best offer" and 12 with a
        // minOffer becomes "$12 firm".
        List<String> sportsNear = Browse.gridPrices(server.api("GET",
                "/v2/items/search?category=sports&distance=50&lat=37.4852&lon=-122.2364", null, null));
        View list = results.findViewById(R.id.search_recycler_view);
        Idle.until(() -> Browse.texts(list, R.id.price_text_view).equals(sportsNear));
        assertEquals("Sports", ((TextView) results.findViewById(R.id.title)).getText().toString());
    }
}
