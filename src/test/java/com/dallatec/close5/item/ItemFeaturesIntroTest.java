/*
 * Drives a signed-in seller from the main screen's navigation list to the item-features intro,
 * then checks the intro's entry animation, its three pages and that it finishes after the last
 * button. The intro is built from the very intent the main activity started, which
 * ItemDetailTest.started catches, so it gets the extras the app would pass. currentPage reads the
 * view of the pager's current fragment. middleDot rasterizes the page indicator onto white to see
 * whether its centre is painted.
 */
package com.dallatec.close5.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.customtabs.CustomTabsService;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.profile.ItemFeaturesIntroActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Job 26: a seller's first look at her own profile with listings opens the three-page intro to the
 * item features.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemFeaturesIntroTest {

    /**
     * One stub server is started for the whole class and shared by its tests, as JUnit does for a
     * static ClassRule.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    static View currentPage(ViewPager pager) {
        // The cast means a pager backed by any other adapter type throws ClassCastException here;
        // the view returned is that of the fragment getItem gives for the current index.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The colour the page indicator draws at its centre over the card's white. */
    static int middleDot(Activity intro) {
        View dots = intro.findViewById(R.id.view_pager_indicator);
        // createBitmap throws IllegalArgumentException on a zero width or height, so the indicator
        // must already be laid out.
        Bitmap card = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        // Pre-filling white means any pixel the indicator leaves unpainted reads back as exactly
        // Color.WHITE.
        card.eraseColor(Color.WHITE);
        // Real pixels come out of this draw only because the class runs in NATIVE graphics mode.
        dots.draw(new Canvas(card));
        // The centre sample, e.g. (45, 10) for a 90 by 20 indicator, falls on the middle of three
        // dots.
        return card.getPixel(dots.getWidth() / 2, dots.getHeight() / 2);
    }

    @Test
    public void sellersProfileShowsTheIntroWhoseButtonsGoThroughThreePages() throws Exception {
        // Robolectric then fails any bind to the custom-tabs service instead of pretending to
        // connect.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        AppSession.signIn("alice@example.com", "alice123");
        // setup() takes the activity through create, start, resume and visible, so the navigation
        // list is laid out before the click.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.navigation_list_view)).performItemClick(null, 3, 3);
        // Waits for the intent the main activity started for the intro and returns it for building
        // that screen below.
        Intent intent = ItemDetailTest.started(ItemFeaturesIntroActivity.class.getName());

        Activity intro = Robolectric.buildActivity(ItemFeaturesIntroActivity.class, intent).setup().get();
        View container = intro.findViewById(R.id.container);
        // Taken before focus arrives, this is the resting position the layout gave the container.
        float finalY = container.getY();
        // the pager springs in from twice the screen's height and settles where the layout put it
        intro.onWindowFocusChanged(true);
        // With a 0.5 px tolerance; on an 800 px tall screen the container must sit at 1600 right
        // after focus.
        assertEquals(2 * intro.getResources().getDisplayMetrics().heightPixels, container.getY(), 0.5f);
        // Advancing the main looper's clock by ten seconds lets the entry animation run to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(finalY, container.getY(), 0.5f);

        ViewPager pager = (ViewPager) intro.findViewById(R.id.view_pager);
        // The loop below assumes exactly three pages.
        assertEquals(3, pager.getAdapter().getCount());
        String[] titles = {intro.getString(R.string.title_bump), intro.getString(R.string.title_relist),
                intro.getString(R.string.title_mark_as_sold)};
        // Each pass checks that the pager is on this index and shows this title, then presses the
        // page's button, which must move to the next index or, after the third page, finish the
        // activity.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(titles[page], ((TextView) currentPage(pager).findViewById(R.id.titleTextView)).getText().toString());
            if (page == 1) { // the current page's dot, in the middle of three, shows on the white card
                assertNotEquals(Color.WHITE, middleDot(intro));
            }
            // The next pass's index assertion is what proves this click advanced the pager.
            currentPage(pager).findViewById(R.id.button).performClick();
        }
        assertTrue(intro.isFinishing());
    }
}
