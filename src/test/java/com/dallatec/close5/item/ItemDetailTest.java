/*
 * Exercises the item detail screen against a stub server that is reset before each test, with
 * Chrome custom tabs made unbindable. open builds the screen with a feed row's intent, and show
 * waits until the seller name and location are filled in, which marks the item as loaded.
 * openFromHomeFeed starts at MainActivity instead, finds the seller's name in the feed, and taps
 * that row's image. started is the common way to follow navigation: it drains Robolectric's
 * started-activity queue up to the first intent that matches by class name, or by action for
 * intents with no component. The tests cover a signed-out visitor who signs in to watch, then
 * reports and shares; the owner; price, time and distance text; and an item that fails to load.
 */
package com.dallatec.close5.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.customtabs.CustomTabsService;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.ui.conversation.ConversationActivity;
import com.dallatec.close5.ui.edititem.EditItemActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.mapview.FullMapActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 20: the item detail screen, opened from the home feed (or with the intent a feed row starts),
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // The server is shared by the class, and tests change its data (watchers, prices, bumps,
        // reports), so it is reset to the stub's start before each one.
        server.reset();
        // as on a device without Chrome: the custom tabs service can't be bound
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
    }

    /** Opens the detail with the intent a feed row's tap starts, once the item is shown. */
    static ItemDetailActivity open(String itemId) throws Exception {
        // The cast picks putExtra's String overload, so the extra is present with a null value, as
        // in a feed row's intent.
        return show(new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra("uri_host_path", (String) null).putExtra("itemId", itemId));
    }

    static ItemDetailActivity show(Intent intent) throws Exception {
        // setup() runs create, start and resume, so loading has begun when this returns.
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        // Both texts are empty until the item arrives, so non-empty seller and location mean the
        // screen has been filled.
        Idle.until(() -> text(detail, R.id.seller_username_text_view).length() > 0
                && text(detail, R.id.item_detail_location_text).length() > 0);
        return detail;
    }

    /** From the program's start: the home feed, where a tap on a seller's newest photo opens it. */
    static ItemDetailActivity openFromHomeFeed(String sellerName) throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One-slot array because the lambda cannot assign a local variable; the match found inside
        // the wait is read out afterwards.
        TextView[] seller = new TextView[1];
        // Searches the whole feed on every poll until the seller's name appears.
        Idle.until(() -> (seller[0] = find(home.findViewById(R.id.container), sellerName)) != null);
        // Climbs three parents from the name to the feed row. This depends on the row layout
        // keeping that depth.
        View row = (View) seller[0].getParent().getParent().getParent();
        row.findViewById(R.id.image_11).performClick();
        // Other intents started by the home screen are passed over on the way to the detail
        // intent.
        return show(started(ItemDetailActivity.class.getName()));
    }

    /**
     * The next screen started of this class (or, for another app's, with this action); others
     * started before it (e.g. the home's location permission request) are passed over.
     */
    static Intent started(String name) throws Exception {
        Intent[] found = new Intent[1];
        Idle.until(() -> {
            // Each started intent taken off the queue is consumed whether or not it matches. A
            // skipped one is lost to later calls, and a call looks only past earlier matches.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Implicit intents, such as the SENDTO share, have no component, so they are
                // matched by their action instead.
                found[0] = name.equals(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first, parent before children. Returns the first view whose whole text equals the
     * given text, or null.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts: INVISIBLE and GONE both give false.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the item from the server without a token and checks whether the user id appears among
     * its watchers.
     */
    boolean watchedBy(String itemId, String userId) throws Exception {
        for (JsonNode watcher : server.api("GET", "/items/" + itemId, null, null).get("watchers")) {
            if (watcher.get("id").asText().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void visitorSeesTheItemSignsInToWatchItThenReportsAndSharesIt() throws Exception {
        // Reached from the start of the program, not from a ready-made intent, so the
        // feed-to-detail tap is covered too.
        ItemDetailActivity detail = openFromHomeFeed("Alice");
        assertEquals("120", text(detail, R.id.price_text_numeric_price));
        assertEquals("Mid-century wooden desk with two drawers", text(detail, R.id.item_description_text_view));
        assertEquals("Alice", text(detail, R.id.seller_username_text_view));
        assertEquals("Redwood City", text(detail, R.id.item_detail_location_text));
        // Distance from the saved location the app starts with.
        assertEquals("3 mi away", text(detail, R.id.item_detail_location_distance));
        // no title (the app's name) is drawn over the price band or in the bar
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        // The toolbar and its collapsing parent must both have empty titles.
        assertTrue(TextUtils.isEmpty(toolbar.getTitle()) && TextUtils.isEmpty(((CollapsingToolbarLayout) toolbar.getParent()).getTitle()));
        // The comment count arrives after the item itself, so it is awaited separately.
        Idle.until(() -> "2 comments".equals(text(detail, R.id.comments_heading_text_view)));
        // A visitor sees the buyer controls and no edit button.
        assertTrue(shown(detail, R.id.buyer_button_container) && !shown(detail, R.id.btn_edit_item));
        RecyclerView similar = (RecyclerView) detail.findViewById(R.id.recycler_view);
        Idle.until(() -> similar.getChildCount() > 0);
        // a similar item opens its own detail
        ((RecyclerView) similar.getChildAt(0).findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.img).performClick();
        // The similar item's tap opens a detail for some other item.
        assertTrue(!"desk1".equals(started(ItemDetailActivity.class.getName()).getStringExtra("itemId")));

        // signed out, the heart asks for a sign-in and watches the item once it is done
        detail.findViewById(R.id.watch_button).performClick();
        // Signed out, the watch tap starts the login screen instead of watching.
        Intent signIn = started(LoginSignUpActivity.class.getName());
        AppSession.signIn("carla@example.com", "carla123");
        // Fakes a finished login: the app is signed in first, then the result carries back the
        // "from" extra the login request held. After this the watch has to go through.
        shadowOf(detail).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("from", signIn.getStringExtra("from")));
        // Waits for the server to list carla as a watcher and for the button to take taps again,
        // which marks the request as done.
        Idle.until(() -> watchedBy("desk1", "carla") && detail.findViewById(R.id.watch_button).isClickable());
        detail.findViewById(R.id.watch_button).performClick();
        // A second tap removes the watch on the server.
        Idle.until(() -> !watchedBy("desk1", "carla") && detail.findViewById(R.id.watch_button).isClickable());

        // report through the bottom sheet
        detail.findViewById(R.id.report_button).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = (RecyclerView) sheet.findViewById(R.id.recycler_options);
        // The sheet offers four reasons; the second row is "Offensive content".
        assertEquals(4, options.getAdapter().getItemCount());
        TextView offensive = (TextView) options.getChildAt(1).findViewById(R.id.modal_option_title);
        assertEquals("Offensive content", offensive.getText().toString());
        offensive.performClick();
        Idle.until(() -> server.records("reports").size() == 1);
        JsonNode report = server.records("reports").get(0);
        assertEquals("/items/desk1", report.get("path").asText());
        // The exact body sent with the report, field order included, with the signed-in user's id.
        assertEquals("{\"type\":\"offensive\",\"userId\":\"carla\",\"action\":\"flag\"}", report.get("body").toString());
        Idle.until(() -> detail.findViewById(R.id.snackbar_text) != null);
        assertEquals(detail.getString(R.string.report_item_sucess), text(detail, R.id.snackbar_text));

        // share by text message: the link names the item
        detail.findViewById(R.id.text_share).performClick();
        // Found by action, since an SMS intent names no activity class.
        Intent share = started(Intent.ACTION_SENDTO);
        // The link names the item and carries the signed-in user as referrer.
        assertTrue(share.getStringExtra("sms_body"), share.getStringExtra("sms_body").contains("/items/desk1?itemId=desk1&referrerId=carla"));

        // the map
        detail.findViewById(R.id.item_location_parent).performClick();
        started(FullMapActivity.class.getName());
    }

    @Test
    public void ownerSeesEditAndTheMessagesAboutTheItem() throws Exception {
        // Creates a conversation on desk1 as bruno, directly on the server, before the app signs
        // in as the owner.
        String bruno = server.signIn("bruno@example.com", "bruno123");
        server.api("POST", "/conversations/items/desk1/buyers/bruno", "{\"message\":{\"text\":\"Hi, is it still there?\"}}", bruno);
        AppSession.signIn("alice@example.com", "alice123");

        ItemDetailActivity detail = open("desk1");
        // The owner's button counts that one conversation.
        Idle.until(() -> text(detail, R.id.view_messages_button).equals("See 1 messages"));
        assertTrue(shown(detail, R.id.btn_edit_item) && shown(detail, R.id.seller_button_container));
        // The owner sees none of the buyer, watch or report controls.
        assertTrue(!shown(detail, R.id.buyer_button_container) && !shown(detail, R.id.watch_button) && !shown(detail, R.id.report_button));

        detail.findViewById(R.id.btn_edit_item).performClick();
        started(EditItemActivity.class.getName());
        detail.findViewById(R.id.seller_button_container).performClick();
        started(ConversationActivity.class.getName());
    }

    @Test
    public void priceTimeAndDistanceTextFollowTheItem() throws Exception {
        ItemDetailActivity free = open("books1");
        // Child 0 of the price flipper holds the text price ("Free", "Best Offer"); child 1 holds
        // the numeric price.
        assertEquals(0, ((ViewFlipper) free.findViewById(R.id.price_type_view_flipper)).getDisplayedChild());
        assertEquals("Free", text(free, R.id.item_price_text));
        assertEquals("Best Offer", text(open("sofa1"), R.id.item_price_text));
        ItemDetailActivity firm = open("bike1");
        assertEquals(1, ((ViewFlipper) firm.findViewById(R.id.price_type_view_flipper)).getDisplayedChild());
        assertEquals("250", text(firm, R.id.price_text_numeric_price));
        // bike1 has a firm price, so the firm label shows next to its number.
        assertTrue(shown(firm, R.id.price_text_firm_price));

        // the seller raises one price and bumps another item
        String alice = server.signIn("alice@example.com", "alice123");
        // 1500 is rendered with a thousands separator as 1,500. desk1 is not firm, so the firm
        // label stays hidden.
        server.api("PUT", "/items/desk1", "{\"price\":1500}", alice);
        server.api("PUT", "/items/bike1/bump", null, alice);
        ItemDetailActivity desk = open("desk1");
        assertEquals("1,500", text(desk, R.id.price_text_numeric_price));
        assertTrue(!shown(desk, R.id.price_text_firm_price));
        // An untouched item shows when it was listed, while bike1, bumped just now, shows
        // "Updated" with a seconds count.
        assertEquals("Listed 1 hr. ago", text(desk, R.id.description_days_text_view));
        assertTrue(text(open("bike1"), R.id.description_days_text_view).matches("Updated \\d+ sec\\. ago"));

        // miles from the saved place, at least 1
        assertEquals("3 mi away", text(desk, R.id.item_detail_location_distance));
        // board1 is thousands of miles from the saved place; only the 25xx pattern is pinned.
        assertTrue(text(open("board1"), R.id.item_detail_location_distance).matches("25\\d\\d mi away"));
        Close5Application.getApp().getDataComponents().locationProvider().saveNewLocation(new Close5Location(37.4852, -122.2364));
        // After the saved location moves to the Redwood City point, desk1 reads "1 mi away", the
        // lowest value the distance text shows.
        assertEquals("1 mi away", text(open("desk1"), R.id.item_detail_location_distance));
    }

    @Test
    public void anItemThatCannotBeLoadedShowsAnAlert() throws Exception {
        // An id unknown to the stub server, so loading the item fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("itemId", "gone1");
        Robolectric.buildActivity(ItemDetailActivity.class, intent).setup();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The alert's standard message view holds the app's error_loading_item text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_loading_item),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}
