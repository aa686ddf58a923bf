/*
 * Drives the app's link handling end to end under Robolectric. open resolves a link the way the
 * system would, requiring exactly one matching activity, then builds and sets that activity up
 * with the link intent; host builds the main screen directly with the "uri_host" and
 * "uri_host_path" extras that the router passes on. Each test then follows the chain of started
 * intents through Screens.next and Screens.started, checking the class, extras or views of each
 * screen. The last test builds share links through the app's own link manager and taps them, so
 * those links go through the splash screen rather than the router.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.FollowersActivity;
import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.SplashScreenActivity;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.deeplink.DeepLinkRouter;
import com.dallatec.close5.dependecyinjection.component.DataComponents;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.search.CategoriesFragment;
import com.dallatec.close5.ui.search.SearchResultActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 2: app links, routed by the router (by host), the host's RouteManager and launchFragFromUri;
 * and the shared links the app builds, routed by the splash on Branch's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Static, so one stub server serves every test in this class.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /** The one screen of the app that a tapped link opens, started with it. */
    private static Activity open(String link) {
        // Runs before the activity is built, since screens may try to bind custom tabs during
        // setup.
        Screens.noCustomTabs();
        Context app = RuntimeEnvironment.getApplication();
        // The browsable category makes only activities whose filters accept links tapped in a
        // browser resolve.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(view, 0);
        // The link is the assertion message, so a failure names it; no match and several matches
        // both fail here.
        assertEquals(link, 1, targets.size());
        // Makes the intent explicit for the resolved activity, as the system's launch would, so
        // the activity sees its own component.
        view.setClassName(app, targets.get(0).activityInfo.name);
        // The class comes from the resolved name, so the test never picks the handling activity
        // itself.
        return Robolectric.buildActivity(classOf(targets.get(0).activityInfo.name), view).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A resolved name with no matching class becomes a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the main screen as the router would, skipping the router; either extra may be null,
     * meaning it is absent.
     */
    private static MainActivity host(String uriHost, String uriHostPath) {
        Screens.noCustomTabs();
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("uri_host", uriHost).putExtra("uri_host_path", uriHostPath)).setup().get();
    }

    @Test
    public void aSignUpLinkOpensTheAccountForm() throws Exception {
        Activity router = open("close5://signup");
        assertTrue(router instanceof DeepLinkRouter);
        // The router finishes straight after forwarding; the main screen then forwards again to
        // the sign-in screen, since the user is signed out.
        assertTrue(router.isFinishing());
        MainActivity main = Screens.next(router, MainActivity.class);
        LoginSignUpActivity login = Screens.next(main, LoginSignUpActivity.class);
        // A visible full-name field means the sign-up form is shown rather than the log-in form.
        Idle.forMillis(300);
        assertEquals(View.VISIBLE, login.findViewById(R.id.full_name_edit_text).getVisibility());
    }

    /** The router's table (signed out): each host to its screen, with the path where the screen takes one. */
    @Test
    public void theRouterSendsEachHostToItsScreen() {
        String[][] routes = {
                {"close5://open", MainActivity.class.getName(), null, null},
                {"close5://discover", MainActivity.class.getName(), null, null},
                {"close5://profile", MainActivity.class.getName(), "profile", null},
                {"close5test://buying", MainActivity.class.getName(), "buying", null},
                {"close5://search/lamp", MainActivity.class.getName(), "search", "lamp"},
                {"close5://categories/furniture", MainActivity.class.getName(), "categories", "furniture"},
                {"close5://camera", MainActivity.class.getName(), "camera", null},
                {"close5://verify", MainActivity.class.getName(), null, null},
                {"close5://items/item1", ItemDetailActivity.class.getName(), null, "item1"},
                {"close5://users/bruno", UserProfileActivity.class.getName(), "users", "bruno"},
                {"close5://invite", InviteActivity.class.getName(), "invite", null},
                {"close5://fbfriends", FollowersActivity.class.getName(), "fbfriends", null},
        };
        for (String[] route : routes) {
            Activity router = open(route[0]);
            assertTrue(route[0], router.isFinishing());
            // A new router is built for each row, so each one's started-activity queue holds only
            // its own forward.
            Intent next = shadowOf(router).getNextStartedActivity();
            assertEquals(route[0], route[1], next.getComponent().getClassName());
            assertEquals(route[0], route[2], next.getStringExtra("uri_host"));
            assertEquals(route[0], route[3], next.getStringExtra("uri_host_path"));
        }
        Activity router = open("close5://review");
        // The review link is not forwarded to an app screen; the router starts a plain view intent
        // instead.
        assertEquals(Intent.ACTION_VIEW, shadowOf(router).getNextStartedActivity().getAction());
        router = open("close5://items");
        // An items link with no id starts nothing, yet the router still finishes.
        assertNull(shadowOf(router).getNextStartedActivity());
        assertTrue(router.isFinishing());
    }

    /** launchFragFromUri: the categories host opens the categories screen with the path. */
    @Test
    public void theHostOpensTheCategoriesOfACategoriesLink() throws Exception {
        MainActivity main = host("categories", "furniture");
        Idle.forMillis(300);
        // The fragment now in the main container must be the categories screen, given the path as
        // its argument.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof CategoriesFragment);
        assertEquals("furniture", shown.getArguments().getString("uri_host_path"));
    }

    /** launchFragFromUri: the host opens the screen of the router's host (signed out: sign-in first). */
    @Test
    public void theHostOpensTheScreenOfEachRoutedHost() throws Exception {
        MainActivity main = host("search", "lamp");
        // The search host starts search results with a category whose term is the path, and the
        // main screen finishes itself.
        assertEquals("lamp", ((Category) Screens.started(main, SearchResultActivity.class).getParcelableExtra("category")).term);
        assertTrue(main.isFinishing());

        // Each pair is a host and the "redirectTo" the sign-in screen must receive; "signin"
        // passes none. Every one of these opens sign-in first while signed out, handing the
        // original host on as "uri_host".
        String[][] signIns = {{"buying", "messages"}, {"favor", "profile"}, {"profile", "profile"}, {"camera", "newitem"}, {"signin", null}};
        for (String[] signIn : signIns) {
            // A new main screen for each host keeps each started-activity queue separate.
            Intent login = Screens.started(host(signIn[0], null), LoginSignUpActivity.class);
            assertEquals(signIn[0], signIn[1], login.getStringExtra("redirectTo"));
            assertEquals(signIn[0], login.getStringExtra("uri_host"));
        }
    }

    /** RouteManager: the links only the host knows. */
    @Test
    public void theHostRoutesTheLinksOnlyItKnows() throws Exception {
        // "navigation" resolves to the main screen itself, which opens the drawer and leaves the
        // intent with no data afterwards.
        MainActivity main = (MainActivity) open("close5://navigation");
        Idle.forMillis(300);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertNull(main.getIntent().getData());

        // The singular "category" host is handled by the main screen, opening search results with
        // the path as the category, unlike "categories", which the router forwards.
        main = (MainActivity) open("close5://category/furniture");
        assertEquals("furniture", ((Category) Screens.started(main, SearchResultActivity.class).getParcelableExtra("category")).category);

        // In a deals link the segment after the host is the item id; the item screen is started
        // without a buyer id.
        main = (MainActivity) open("close5test://deals/item1/x/bruno/options");
        Intent item = Screens.started(main, ItemDetailActivity.class);
        assertEquals("item1", ((Close5Item) item.getParcelableExtra("item")).id);
        assertNull(item.getStringExtra("buyerId"));
    }

    /** A later run: an item and a user shared by the app's own links, each tapped, open on their screens. */
    @Test
    public void aSharedLinkOpensTheItemOrTheUserItNames() throws Exception {
        Screens.start();
        User alice = AppSession.signIn("alice@example.com", "alice123");
        DataComponents graph = Close5Application.getApp().getDataComponents();
        DeepLinkManager links = graph.deepLinkManager();
        Context app = RuntimeEnvironment.getApplication();
        // One slot per URL, since the lambdas cannot assign locals; the callbacks fill them
        // asynchronously, and their error argument is ignored, so the wait below needs both.
        String[] link = new String[2];
        links.generateItemShareLink(app, graph.itemService().getItem("phones1").toBlocking().first(), (url, error) -> link[0] = url, alice);
        links.generateUserShareLink(app, graph.userService().getUser("carla").toBlocking().first(), alice, (url, error) -> link[1] = url);
        Idle.until(() -> link[0] != null && link[1] != null);

        // A shared link resolves to the splash screen, not the router.
        Activity splash = open(link[0]);
        assertTrue(splash instanceof SplashScreenActivity);
        ItemDetailActivity item = Screens.next(splash, ItemDetailActivity.class);
        // The item's details load asynchronously, so the test waits until the seller name appears
        // before reading any text.
        Idle.until(() -> Screens.text(item, R.id.seller_username_text_view).length() > 0);
        assertEquals("Wireless noise cancelling headphones, like new", Screens.text(item, R.id.item_description_text_view));
        assertEquals("Bruno", Screens.text(item, R.id.seller_username_text_view));

        splash = open(link[1]);
        assertTrue(splash instanceof SplashScreenActivity);
        UserProfileActivity profile = Screens.next(splash, UserProfileActivity.class);
        // The profile also loads asynchronously; a non-empty name marks it as loaded.
        Idle.until(() -> Screens.text(profile, R.id.user_name).length() > 0);
        assertEquals("Carla", Screens.text(profile, R.id.user_name));
    }
}
