/*
 * Drives the search flow on real screens under Robolectric, against a stub server shared by both
 * tests. Each test first places the device through Browse helpers and waits for the home screen to
 * show the city, because the search request carries the device's coordinates. A term is then typed
 * into the search dialog, and the results screen is built from the intent the home screen started.
 * Expected grid prices are fetched from the stub server with the same query, so the assertions
 * follow its data rather than fixed values. The private helpers share one dialog path: click an
 * action, run pending work, take the newest dialog, type the term and fire the keyboard's search
 * action.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 14: the search action on the home screen, the results grid, and a second search from the
 * results that finds nothing and falls back to featured items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = Browse.DeviceGeocoder.class)
public class SearchTest {

    /**
     * Created once for the class, so both tests talk to the same stub server and its recorded
     * events build up across them.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /**
     * Per-test rule through which activities are opened, so each test starts from fresh screens.
     */
    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void searchFromHomeThenFromResults() throws Exception {
        // Must run before MainActivity opens. The home screen resolves its place from this
        // position, and the search query reuses the latitude and longitude.
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        MainActivity main = screens.open(MainActivity.class, null);
        // Searching before the label shows the city could send a request without these
        // coordinates, and the grid comparison below would then fail.
        Idle.until(() -> ((TextView) main.findViewById(R.id.distance_text_view)).getText().toString().contains("Redwood City"));

        // Goes through the search dialog, not a direct intent, so the keyboard-action path is what
        // gets tested.
        submit(main, R.id.search_action, "desk");
        Intent next = Browse.started(main);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity results = screens.open(SearchResultActivity.class, next);
        TextView title = (TextView) results.findViewById(R.id.title);
        View grid = results.findViewById(R.id.search_recycler_view);
        // Same term, 50 distance and coordinates as the device above. The prices the stub returns
        // for this request become the expected grid, in order.
        List<String> desks = Browse.gridPrices(server.api("GET",
                "/v2/items/search?term=desk&distance=50&lat=37.4852&lon=-122.2364", null, null));
        // The grid fills asynchronously, so this polls until the price texts match the server's
        // list exactly, order included.
        Idle.until(() -> Browse.texts(grid, R.id.price_text_view).equals(desks));
        assertEquals("desk", title.getText().toString());

        // A result opens its item; the server counts the view as coming from a term search.
        ((View) Browse.withText(grid, R.id.price_text_view, "$120").getParent()).performClick();
        // In the stub data the row priced $120 must open item desk1.
        assertEquals("desk1", Browse.started(results).getStringExtra("itemId"));
        // The view event reaches the server asynchronously, so this polls the recorded events.
        // path() tolerates missing fields, so unrelated events just fail the match.
        Idle.until(() -> {
            for (JsonNode event : server.records("events")) {
                JsonNode body = event.get("body");
                if (body.path("name").asText().equals("Item View") && body.path("where").asText().equals("Search")
                        && body.path("method").asText().equals("term")) {
                    return true;
                }
            }
            return false;
        });

        // The dialog opened from the results starts with the last term and lists it as recent.
        Dialog dialog = open(results, R.id.action_search);
        // The dialog opened from the results is expected to be prefilled with the previous term.
        assertEquals("desk", ((EditText) dialog.findViewById(R.id.search_dialog_edit_text)).getText().toString());
        assertTrue(Browse.texts(dialog.findViewById(R.id.search_dialog_recent_list), 0).contains("desk"));
        // Nothing in the stub matches this term, so the results screen is expected to request the
        // featured category (skip 0, limit 100) in its place.
        enter(dialog, "unicorn");
        List<String> featured = Browse.gridPrices(server.api("GET",
                "/v2/items/search?category=featured&skip=0&limit=100&distance=50&lat=37.4852&lon=-122.2364", null, null));
        Idle.until(() -> Browse.texts(grid, R.id.price_text_view).equals(featured));
        // The title keeps the typed term even though the grid now shows featured items.
        assertEquals("unicorn", title.getText().toString());
        // The trending label inside the grid is what marks the fallback to featured items.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.today_trending_text).getVisibility());
    }

    @Test
    public void withNothingNearTheEmptyStateShows() throws Exception {
        // A position with no stub items within reach, so the same search for desk returns nothing.
        Browse.deviceAt(40.7506, -73.9971, "New York");
        MainActivity main = screens.open(MainActivity.class, null);
        Idle.until(() -> ((TextView) main.findViewById(R.id.distance_text_view)).getText().toString().contains("New York"));
        submit(main, R.id.search_action, "desk");
        SearchResultActivity results = screens.open(SearchResultActivity.class,
                Browse.started(main));
        // Waits for the empty message to appear anywhere under the content view, then checks that
        // the grid is hidden, not merely empty.
        Idle.until(() -> Browse.texts(results.findViewById(R.id.content), 0).contains("No items match your search"));
        assertEquals(View.GONE, results.findViewById(R.id.search_recycler_view).getVisibility());
    }

    /**
     * The click's effects are queued work, so Idle.forMillis(0) runs it before asking Robolectric
     * for the most recently created dialog. A click that opens no dialog would return an older
     * dialog, or null.
     */
    private static Dialog open(android.app.Activity activity, int action) throws Exception {
        activity.findViewById(action).performClick();
        Idle.forMillis(0);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the search dialog from an action and submits the term in one step.
     */
    private static void submit(android.app.Activity activity, int action, String term) throws Exception {
        enter(open(activity, action), term);
    }

    /**
     * Fires the search IME action on the field, as the keyboard's search key does, instead of
     * pressing a button. The final idle lets the resulting request or activity start run before
     * the caller asserts.
     */
    private static void enter(Dialog dialog, String term) throws Exception {
        EditText field = (EditText) dialog.findViewById(R.id.search_dialog_edit_text);
        field.setText(term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Idle.forMillis(0);
    }
}
