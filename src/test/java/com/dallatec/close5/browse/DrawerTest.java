/*
 * Bruno writes to alice about an item. Alice is then signed in and main is opened, so the drawer's
 * badge should read "1". The test taps rows 1, 2, 3 and 0 and checks the fragment in main's
 * container after each. It then checks the activity started by row 4, the help link opened by row
 * 5, and the invite screen opened from the drawer's bottom area.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.ui.discoverynew.DiscoveryFragment;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.messagecenter.MessageCenterFragment;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.ui.profile.UserProfileFragment;
import com.dallatec.close5.ui.search.CategoriesFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 18: the drawer's badge counts unread conversations; its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = Browse.DeviceGeocoder.class)
public class DrawerTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void badgeAndRows() throws Exception {
        Browse.deviceAt(37.4852, -122.2364, "Redwood City");
        // Posted with bruno's token as the buyer. This conversation is the single unread one that
        // alice's badge counts.
        server.api("POST", "/conversations/items/desk1/buyers/bruno", "{\"message\":{\"text\":\"Is the desk still there?\"}}",
                server.signIn("bruno@example.com", "bruno123"));
        // Alice is signed in before main opens, so the drawer loads her unread count.
        AppSession.signIn("alice@example.com", "alice123");
        MainActivity main = screens.open(MainActivity.class, null);
        ListView rows = (ListView) main.findViewById(R.id.navigation_list_view);
        // Row titles in order. The positions 0 to 5 tapped below follow this list.
        assertEquals(Browse.list("Home", "Search", "Messages", "Profile", "Post an item", "Help"),
                Browse.texts(rows, R.id.nav_drawer_row_title));
        // The badge shows only after the count arrives, so the test waits for exactly one badge
        // reading "1".
        Idle.until(() -> Browse.texts(rows, R.id.nav_drawer_row_badge).equals(Browse.list("1")));

        Browse.tapDrawerRow(main, 1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoriesFragment);
        Browse.tapDrawerRow(main, 2);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MessageCenterFragment);
        Browse.tapDrawerRow(main, 3);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserProfileFragment);
        // Home is tapped last, to check it brings discovery back after the other fragments.
        Browse.tapDrawerRow(main, 0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DiscoveryFragment);

        Browse.tapDrawerRow(main, 4);
        // A short wait before reading which activity the Post row started.
        Idle.forMillis(300);
        assertEquals(NewItemActivity.class.getName(), Browse.nextActivity(main));

        // Clearing the recorded starts makes sure the next one read is the help link's, not one
        // left over from row 4.
        shadowOf(main).clearNextStartedActivities();
        Browse.tapDrawerRow(main, 5);
        Intent help = Browse.started(main);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://help.marketplace.example/hc/en-us", help.getDataString());
        // The invite screen is opened from the drawer's bottom area, not from a list row.
        main.findViewById(R.id.lin_navigation_bottom).performClick();
        assertEquals(InviteActivity.class.getName(), Browse.nextActivity(main));
    }
}
