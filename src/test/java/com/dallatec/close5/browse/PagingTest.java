/*
 * Adds lock listings to the stub server, then checks that search results and the home feed each
 * load more items when scrolled toward the end. Expected lists come from server queries with
 * limit=100, large enough to hold every match in one reply, so they stand for the full answer the
 * screens must reach page by page. Each wait repeats its scroll inside Idle.until, since a new
 * page arrives only after a scroll starts a load and the reply is handled.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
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

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Results and the feed's grid come a page at a time; scrolling near the end brings the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browse.DeviceGeocoder.class)
public class PagingTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void resultsAndFeedLoadTheNextPageNearTheEnd() throws Exception {
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        Browse.sell(server, "bruno@example.com", "bruno123", "Bike lock", 45);
        Application app = RuntimeEnvironment.getApplication();
        Category lock = new Category();
        lock.term = "lock";
        SearchResultActivity results = screens.open(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("category", lock));
        RecyclerView grid = (RecyclerView) results.findViewById(R.id.search_recycler_view);
        List<String> locks = Browse.gridPrices(server.api("GET",
                "/v2/items/search?term=lock&limit=100&distance=50&lat=37.53430939&lon=-122.20307159", null, null));
        // 45 matches is more than the 40 the grid first shows, so a second page is needed.
        assertEquals(45, locks.size());
        // Stopping at 40 shows that the rest were not loaded up front.
        Idle.until(() -> grid.getAdapter().getItemCount() == 40);
        Idle.until(() -> {
            // Scrolling 2000 px on each poll keeps the grid near its end until the last 5 arrive.
            grid.scrollBy(0, 2000);
            return grid.getAdapter().getItemCount() == 45;
        });
        // Rows are recycled, so only the cells on screen are read; they must equal the tail of the
        // full list of the same size, e.g. 8 cells must match entries 37 to 44.
        Idle.until(() -> Browse.texts(grid, R.id.price_text_view).equals(locks.subList(45 - Browse.texts(grid, R.id.price_text_view).size(), 45)));

        // The feed's nearby grid (server pages of 40) ends with the oldest item near the device.
        MainActivity main = screens.open(MainActivity.class, null);
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.browse_items_list_view);
        List<String> nearby = Browse.feedPrices(server.api("GET",
                "/v2/items/search?sort=most-recent&limit=100&distance=50&lat=37.4852&lon=-122.2364", null, null));
        // Under the most-recent sort the last entry is the oldest item, which appears only once
        // every page has loaded.
        String oldest = nearby.get(nearby.size() - 1);
        Idle.until(() -> {
            // Jumping to the current last position and idling lets the feed ask for its next page;
            // the loop repeats until the last cell matches.
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> cells = Browse.texts(feed, R.id.header);
            return !cells.isEmpty() && cells.get(cells.size() - 1).equals(oldest);
        });
    }
}
