/*
 * Checks the action controls on the rows of the signed-in seller's own Selling list. ownRows()
 * signs in, opens the own profile and waits for rows. row() finds a shown row by its price text,
 * and state() reads an item's state from the server without a token. One test bumps a listing and
 * relists an expired one. The other reveals a row's swipe actions, marks the item as sold, then
 * removes another item, checking the snackbar and the server each time.
 */
package com.dallatec.close5.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.utils.swipereveal.SwipeRevealLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows of one's own Selling tab: bump, relist, mark as sold, remove. */
@RunWith(RobolectricTestRunner.class)
public class OwnRowsTest {

    @ClassRule public static final StubServerRule server = new StubServerRule();

    /**
     * Set by ownRows() so the tests can read the profile's snackbar.
     */
    private UserProfileActivity profile;

    private RecyclerView ownRows() throws Exception {
        AppSession.signIn("carla@example.com", "carla123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("user_id", "carla");
        profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) profile.findViewById(R.id.item_list_view);
        // Waits until at least one row is bound, since the list fills from the server.
        Idle.until(() -> rows.getChildCount() > 0);
        return rows;
    }

    /** The shown row whose price reads so, or null. */
    private static View row(RecyclerView rows, String price) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matching is by exact price text and the first match wins, so prices must differ
            // among shown rows; null means no shown row has that price, for example after the row
            // was removed.
            if (Screens.text(rows.getChildAt(i), R.id.price_text_view).equals(price)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private String state(String item) throws Exception {
        // No token is sent, so the item is read anonymously; path() gives an empty text if state
        // is absent.
        return server.api("GET", "/items/" + item, null, null).path("state").asText();
    }

    @Test
    public void bumpedRowCountsDownAndExpiredRowRelists() throws Exception {
        RecyclerView rows = ownRows();
        row(rows, "$180").findViewById(R.id.item_action_button).performClick();
        // After a bump the action button hides and a countdown shows, reading 23 hours for a fresh
        // bump.
        Idle.until(() -> row(rows, "$180").findViewById(R.id.bump_again_text_view).getVisibility() == View.VISIBLE);
        assertEquals("Bump again in 23 hours", Screens.text(row(rows, "$180"), R.id.bump_again_text_view));
        assertEquals(View.GONE, row(rows, "$180").findViewById(R.id.item_action_button).getVisibility());

        // the expired radio is dimmed; its button relists it (after a second's spin)
        assertEquals(0.5f, row(rows, "$40").findViewById(R.id.price_text_view).getAlpha(), 0);
        row(rows, "$40").findViewById(R.id.item_action_button).performClick();
        Idle.until(() -> row(rows, "$40").findViewById(R.id.relistedView).getVisibility() == View.VISIBLE);
        assertEquals("for-sale", state("radio1"));
    }

    @Test
    public void markSoldAndRemoveTakeTheRowAway() throws Exception {
        RecyclerView rows = ownRows();
        ((SwipeRevealLayout) row(rows, "$140").findViewById(R.id.swipe_reveal)).open(false);
        row(rows, "$140").findViewById(R.id.mark_as_sold).performClick();
        // a listing load still under way at the sale can take the row away before its answer
        Idle.until(() -> row(rows, "$140") == null && !Screens.snackbar(profile).isEmpty());
        // the row that moves up into the sold one's place is not shown swiped open
        assertFalse(((SwipeRevealLayout) row(rows, "$30").findViewById(R.id.swipe_reveal)).isOpened());
        assertEquals("Item marked as sold", Screens.snackbar(profile));
        assertEquals("sold", state("guitar1"));

        row(rows, "$30").findViewById(R.id.remove_item).performClick();
        Idle.until(() -> row(rows, "$30") == null);
        assertEquals("Item removed", Screens.snackbar(profile));
        // A removed item answers with a 404 error status.
        assertEquals(404, server.api("GET", "/items/lamp1", null, null).path("error").path("status").asInt());
    }
}
