/*
 * Opens the main screen at a fixed device position and follows the home feed through its first
 * load, a refresh and the new-listing button. Expected prices come from querying the stub server
 * directly with the feed's nearby search, and Idle.until polls the feed's header texts until they
 * match, since the bar and the sections load asynchronously. The item is removed through the
 * server, so only a real refetch on refresh can drop it. tail cuts the header texts after the
 * nearby section's title so that only its cells are compared.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** Job 12: the home feed from the app's start, at the device's location. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp", shadows = Browse.DeviceGeocoder.class)
public class HomeFeedTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void feedShowsWhatIsForSaleNearTheDeviceAndRefreshes() throws Exception {
        Browse.deviceAt(37.5630, -122.3255, "San Mateo");
        MainActivity main = screens.open(MainActivity.class, null);
        TextView bar = (TextView) main.findViewById(R.id.distance_text_view);
        // Both conditions together show that the location has reached the screen and that the
        // button is visible.
        Idle.until(() -> bar.getText().toString().equals("Viewing 50mi in San Mateo")
                && main.findViewById(R.id.new_listing_fab).getVisibility() == View.VISIBLE);

        // The section rows of the config and the newest items within 50 miles, newest first.
        View feed = main.findViewById(R.id.browse_items_list_view);
        Idle.until(() -> Browse.texts(feed, R.id.header).contains("New Items Nearby"));
        List<String> shown = Browse.texts(feed, R.id.header);
        assertTrue(shown.containsAll(Browse.list("Categories", "Furniture", "Sellers Near You")));
        // The same radius and coordinates the bar reports, with most-recent sort and skip=0 for
        // the first page of the nearby section.
        String nearby = "/v2/items/search?sort=most-recent&skip=0&distance=50&lat=37.563&lon=-122.3255";
        List<String> prices = Browse.feedPrices(server.api("GET", nearby, null, null));
        // The nearby cells share the header id, so the texts after that section's title are its
        // prices in server order.
        Idle.until(() -> tail(Browse.texts(feed, R.id.header), "New Items Nearby").equals(prices));
        // The price of the item about to be deleted must be there first, or its absence after the
        // refresh would prove nothing.
        assertTrue(prices.contains("$80"));

        // Bruno takes his headphones off the market; a pull to refresh drops them.
        server.api("DELETE", "/items/phones1", null, server.signIn("bruno@example.com", "bruno123"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipelist_browse_fragment);
        assertTrue(swipe.isEnabled());
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // Exactly one item fewer shows that the feed asked the server again instead of reusing its
        // first page.
        Idle.until(() -> !swipe.isRefreshing()
                && tail(Browse.texts(feed, R.id.header), "New Items Nearby").size() == prices.size() - 1);
        assertFalse(Browse.texts(feed, R.id.header).contains("$80"));

        // The new-listing button asks a guest to sign in first.
        main.findViewById(R.id.new_listing_fab).performClick();
        // Gives the click's delayed start of the next activity 300 ms to happen before it is read.
        Idle.forMillis(300);
        assertEquals(LoginSignUpActivity.class.getName(), Browse.nextActivity(main));
    }

    private static List<String> tail(List<String> texts, String header) {
        // For ["Furniture", "New Items Nearby", "$80", "$20"] the result is ["$80", "$20"]; with
        // no such header it is empty, so polling goes on instead of throwing.
        int at = texts.indexOf(header);
        return at < 0 ? Collections.emptyList() : texts.subList(at + 1, texts.size());
    }
}
