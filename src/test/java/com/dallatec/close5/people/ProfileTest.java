/*
 * Tests the profile screen through two entry paths. The first is the user's own profile as a
 * drawer page inside the main activity, and the second is a seller's profile reached from an
 * item's detail page. The first test checks the header, the three tabs and the Selling order, that
 * unliking from Likes reaches the server, and that settings receives the user. The second checks
 * the other-user header, two tabs, the seller's listing rows, and that share starts a chooser.
 */
package com.dallatec.close5.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.customtabs.CustomTabsService;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.model.User;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 33: the user profile, one's own from the drawer and a seller's from an item. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @ClassRule public static final StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noChrome() {
        // a device without Chrome: Robolectric would connect the Custom Tabs binding with no service
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
    }

    @Test
    public void ownProfileFromTheDrawer() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.navigation_list_view);
        // Drawer position 3 opens the own profile; the click passes that child view with its
        // position.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        // The list view exists only once the profile page is attached, so it is null-checked
        // before its rows are counted.
        Idle.until(() -> main.findViewById(R.id.item_list_view) != null
                && ((RecyclerView) main.findViewById(R.id.item_list_view)).getChildCount() == 3);
        RecyclerView selling = (RecyclerView) main.findViewById(R.id.item_list_view);

        assertEquals("Alice", Screens.text(main, R.id.user_name));
        // The count text carries a trailing space.
        assertEquals("1 ", Screens.text(main, R.id.number_following));
        // The edit button shows here because this is the signed-in user's own profile.
        assertEquals(View.VISIBLE, main.findViewById(R.id.edit_profile).getVisibility());
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals("Selling Sold Likes", tabs.getAdapter().getPageTitle(0) + " " + tabs.getAdapter().getPageTitle(1)
                + " " + tabs.getAdapter().getPageTitle(2));
        // newest first: the desk, the bike, the free books
        assertEquals("$120", Screens.text(selling.getChildAt(0), R.id.price_text_view));
        assertEquals("Free", Screens.text(selling.getChildAt(2), R.id.price_text_view));
        // The third page holds likes in its own recycler, which loads separately.
        RecyclerView likes = (RecyclerView) Screens.tab(main, 2).findViewById(R.id.search_recycler_view);
        Idle.until(() -> likes.getChildCount() == 1);
        assertEquals("$25", Screens.text(likes.getChildAt(0), R.id.price_text_view));
        // Tapping the like on a liked item removes the like; the item's watchers list on the
        // server empties.
        likes.getChildAt(0).findViewById(R.id.like_btn).performClick();
        Idle.until(() -> server.api("GET", "/items/jacket1", null, null).get("watchers").size() == 0);

        shadowOf(main).clickMenuItem(R.id.action_options);
        Intent settings = Screens.started(main, SettingsActivity.class);
        // Settings receives the full user as a parcel, not just an id.
        assertEquals("alice", ((User) settings.getParcelableExtra("user")).userId);
    }

    @Test
    public void sellerFromAnItem() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        Intent intent = new Intent(app, ItemDetailActivity.class).putExtra("itemId", "phones1");
        ItemDetailActivity item = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        Idle.until(() -> Screens.text(item, R.id.seller_username_text_view).length() > 0);
        // The seller area on the item page opens the seller's profile.
        item.findViewById(R.id.profile_layout).performClick();
        UserProfileActivity profile = Screens.next(item, UserProfileActivity.class);
        Idle.until(() -> Screens.text(profile, R.id.user_name).length() > 0);

        assertEquals("Bruno", Screens.text(profile, R.id.user_name));
        assertEquals("Following", Screens.text(profile, R.id.follow_button));
        // Another user's profile hides the edit button and has two tabs, with no Likes.
        assertEquals(View.GONE, profile.findViewById(R.id.edit_profile).getVisibility());
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The first tab's recycler fills from the server, so the test waits for both of the
        // seller's rows.
        RecyclerView selling = (RecyclerView) Screens.tab(profile, 0).findViewById(R.id.search_recycler_view);
        Idle.until(() -> selling.getChildCount() == 2);

        shadowOf(profile).clickMenuItem(R.id.action_share);
        Idle.until(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        // The share intent is wrapped in the chooser's EXTRA_INTENT; its text must contain an
        // https link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://"));
    }
}
