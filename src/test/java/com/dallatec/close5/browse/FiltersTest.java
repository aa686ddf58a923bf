/*
 * Opens search results for a category, then works the filter drawer and checks that each choice
 * runs the search again. Expected prices come straight from the stub server with the matching
 * query, and Idle.until polls until the grid's price texts equal them. After each click, settle
 * steps the drawer animation and the main looper so the change takes effect before the next step.
 * The filter button's label counts active filters: sorting leaves it at "Filter", while the
 * negotiable switch makes it "Filter (1)".
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.ui.search.SearchResultActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** Job 15: the filter drawer's sort and switches re-run the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FiltersTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void sortAndNegotiableNarrowTheResults() throws Exception {
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        Application app = RuntimeEnvironment.getApplication();
        Category furniture = new Category();
        furniture.id = "cat-furniture";
        furniture.category = "furniture";
        furniture.name = "Furniture";
        SearchResultActivity results = screens.open(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("category", furniture));
        View grid = results.findViewById(R.id.search_recycler_view);
        // Base query for the category at the default 50-mile radius; each later expectation
        // appends to it.
        String near = "/v2/items/search?category=furniture&distance=50&lat=37.53430939&lon=-122.20307159";
        List<String> all = Browse.gridPrices(server.api("GET", near, null, null));
        // Waiting for the whole first load here means later grid changes can be put down to the
        // filters.
        Idle.until(() -> Browse.texts(grid, R.id.price_text_view).equals(all));

        TextView filter = (TextView) results.findViewById(R.id.filter_button);
        filter.performClick();
        View filters = results.findViewById(R.id.filter_drawer);
        // The drawer view's parent is the DrawerLayout that opens it and reports whether it is
        // open.
        DrawerLayout drawer = (DrawerLayout) filters.getParent();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(filters));
        Browse.withText(filters, 0, "Lowest price").performClick();
        settle(drawer);
        // Sorting adds only the sort key, and it does not count toward the button's filter number.
        List<String> cheapest = Browse.gridPrices(server.api("GET", near + "&sort=price-low-high", null, null));
        Idle.until(() -> Browse.texts(grid, R.id.price_text_view).equals(cheapest));
        assertEquals("Filter", filter.getText().toString());

        Browse.withText(filters, 0, "Negotiable price").performClick();
        settle(drawer);
        // Turning on negotiable also sends priced=false and free=false, so the expected query
        // spells out all three switches.
        List<String> negotiable = Browse.gridPrices(server.api("GET",
                near + "&sort=price-low-high&priced=false&free=false&negotiable=true", null, null));
        Idle.until(() -> Browse.texts(grid, R.id.price_text_view).equals(negotiable));
        assertEquals("Filter (1)", filter.getText().toString());
    }

    /** Runs the frames a device would draw while the drawer slides, and the rows' 200 ms delay. */
    private static void settle(DrawerLayout drawer) {
        // Sixty 16 ms steps give 960 ms of main-looper time; calling computeScroll before each
        // step moves the drawer's scroller on as a drawn frame would.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
