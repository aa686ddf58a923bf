/*
 * Drives the home feed screen against a stub server and checks which section headers it shows.
 * Each test fixes the device location, opens MainActivity through the Screens rule, and polls with
 * Idle.until until the list's header texts match, since the feed fills in asynchronously. The
 * first test takes its expected seller names from the server's own recommendations reply rather
 * than hard-coding them. The second points the discovery config at a file the server lacks, then
 * restores the mock URL.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.ui.main.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Which sections the home feed shows: by the user, and when its layout file can't be had. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp", shadows = Browse.DeviceGeocoder.class)
public class FeedSectionsTest {

    /**
     * A class rule, so both tests share one server instance and its data.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void aSignedInUserIsShownSellersToFollow() throws Exception {
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        AppSession.signIn("alice@example.com", "alice123");
        List<String> sellers = new ArrayList<>();
        String token = server.signIn("alice@example.com", "alice123");
        // The expected names are the users of the first recommendations row, kept in server order,
        // so the feed must list them in that same order.
        for (JsonNode user : server.api("GET", "/users/alice/recommendations", null, token).get("rows").get(0).get("users")) {
            sellers.add(user.get("name").asText());
        }
        MainActivity main = screens.open(MainActivity.class, null);
        View feed = main.findViewById(R.id.browse_items_list_view);
        Idle.until(() -> Browse.texts(feed, R.id.header).contains("Top Sellers")
                && Browse.texts(feed, R.id.name).equals(sellers));
    }

    @Test
    public void withoutItsLayoutFileTheFeedShowsCategoriesAndNewItems() throws Exception {
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        // A config file that does not exist forces the feed onto its fallback sections.
        ABManager.setMockDiscoveryURL("http://static.appconfig.example/discovery-config/Missing.json");
        try {
            MainActivity main = screens.open(MainActivity.class, null);
            View feed = main.findViewById(R.id.browse_items_list_view);
            Idle.until(() -> Browse.texts(feed, R.id.header).contains("New Items Nearby"));
            List<String> shown = Browse.texts(feed, R.id.header);
            assertEquals("Categories", shown.get(0));
            assertFalse(shown.contains("Sellers Near You"));
        } finally {
            // Clearing the mock in finally keeps the missing config from reaching later tests in
            // the same process, even when an assertion fails.
            ABManager.setMockDiscoveryURL(null);
        }
    }
}
