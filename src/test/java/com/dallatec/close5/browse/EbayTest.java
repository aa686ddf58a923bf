/*
 * Seeds 45 more bike-lock items so the results for "bike" run past the first screen. It then opens
 * the results grid for that term and scrolls until the eBay listing priced $310 appears, and
 * checks that it opens a custom tab at the listing URL. The tab intent's menu items are
 * PendingIntents. "About this listing" must open a dialog activity that explains the listing and
 * then closes. "Share via", fired from the home feed's eBay row, must end in a text send of the
 * URL. scrolledTo and menuItem serve both the grid and the feed.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.search.AboutListingDialogActivity;
import com.dallatec.close5.ui.search.SearchResultActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Job 19: eBay listings among the results of a term and in the home feed's eBay row; a tap opens
 * the listing in a custom tab whose menu shares it or explains it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browse.DeviceGeocoder.class)
public class EbayTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    /**
     * The URL that the tab, the feed row and the shared text must all carry.
     */
    static final String BIKE_LISTING = "https://www.ebay.com/itm/110000000003";

    @Test
    public void listingsInResultsAndFeed() throws Exception {
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        // Items "Bike lock 1" to "Bike lock 45", priced $1 to $45, so none of them shows $310.
        Browse.sell(server, "bruno@example.com", "bruno123", "Bike lock", 45);
        Application app = RuntimeEnvironment.getApplication();
        Category bike = new Category();
        bike.term = "bike";
        // Only term is set on the Category passed to the results screen.
        SearchResultActivity results = screens.open(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("category", bike));
        RecyclerView grid = (RecyclerView) results.findViewById(R.id.search_recycler_view);
        // The listing takes an ad slot (every sixth cell) past the cells on screen when it came.
        Idle.until(() -> scrolledTo(grid, "$310", R.id.price_text_view));
        // The server must have recorded at least one impression once the listing has been shown.
        Idle.until(() -> server.records("impressions").size() > 0);

        ((View) Browse.withText(grid, R.id.price_text_view, "$310").getParent()).performClick();
        // The tap starts a VIEW intent for a custom tab rather than an in-app screen.
        Intent tab = Browse.started(results);
        assertEquals(BIKE_LISTING, tab.getDataString());
        aboutListingExplainsAndCloses(menuItem(tab, "About this listing"));

        // The feed's eBay row follows the last term searched.
        MainActivity main = screens.open(MainActivity.class, null);
        // The feed is a second, separate screen. It shows the listing because "bike" was the last
        // term searched.
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.browse_items_list_view);
        // The feed's eBay row puts its price in the header view, not in price_text_view.
        Idle.until(() -> scrolledTo(feed, "$310", R.id.header));
        Browse.withText(feed, R.id.header, "$310").performClick();
        Intent feedTab = Browse.started(main);
        assertEquals(BIKE_LISTING, feedTab.getDataString());

        // Share goes through the app's receiver to a share target.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "org.example.share";
        share.activityInfo.name = "org.example.share.ShareActivity";
        share.activityInfo.exported = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
        // Clears the application's recorded starts so the next one read is the share.
        shadowOf(app).clearNextStartedActivities();
        menuItem(feedTab, "Share via").send();
        // Lets the main looper run, so the broadcast from the PendingIntent reaches the app's
        // receiver and it starts the share.
        Idle.forMillis(0);
        Intent shared = Browse.started(main);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(BIKE_LISTING, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Scrolls the list through its rows; true once a view with this id shows the text. */
    private static boolean scrolledTo(RecyclerView list, String text, int id) {
        // Scrolls one position at a time and idles the looper so each row is bound before its
        // texts are read. If the end is reached without a match it returns false, so a wait can
        // call it again as more rows load.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (Browse.texts(list, id).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static PendingIntent menuItem(Intent tab, String title) {
        // Each custom-tab menu item is a Bundle holding a title and a PendingIntent under the
        // support library's keys.
        ArrayList<Bundle> items = tab.getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS);
        for (Bundle item : items) {
            if (title.equals(item.getString(CustomTabsIntent.KEY_MENU_ITEM_TITLE))) {
                return item.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
            }
        }
        // Failing here names the missing title, instead of leaving a null PendingIntent to fail
        // later.
        throw new AssertionError("no menu item " + title);
    }

    private void aboutListingExplainsAndCloses(PendingIntent about) throws Exception {
        about.send();
        // A start made through the PendingIntent is recorded on the application, not on an
        // activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutListingDialogActivity.class.getName(), started.getComponent().getClassName());
        // Built through the screens rule so it is destroyed after the test.
        AboutListingDialogActivity activity = screens.open(AboutListingDialogActivity.class, started);
        // Creating the activity shows its explanation as an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.about_ebay_listing_description),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button closes the dialog. Once the looper has run, the whole activity
        // finishes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.forMillis(0);
        assertTrue(activity.isFinishing());
    }
}
