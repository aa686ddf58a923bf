package com.dallatec.close5.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.customtabs.CustomTabsService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.SplashScreenActivity;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.discoverynew.RipActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the program's start from the launcher, on a first run. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.reset();
        // a device without Chrome: Robolectric would connect the feed's Custom Tabs binding with no service
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
    }

    @Test
    public void firstLaunchShowsNoticeThenUpOpensHomeFeed() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();

        // first run: Branch has no link, the splash hands on to the home and closes; the home puts the notice on top
        ActivityController<? extends Activity> home = next(splash, MainActivity.class);
        assertTrue(splash.get().isFinishing());
        ActivityController<? extends Activity> notice = next(home, RipActivity.class);
        TextView message = (TextView) notice.get().findViewById(R.id.ripMessage);
        assertTrue(message.getText().toString().contains("November 30, 2017."));
        View spinner = notice.get().findViewById(R.id.progressBar);
        assertEquals(View.INVISIBLE, spinner.getVisibility());

        notice.get().findViewById(R.id.up).performClick();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        Activity feed = next(notice, MainActivity.class).get();
        Idle.until(() -> shown(feed.findViewById(R.id.container), "Furniture") != null);
        assertNotNull(shown(feed.findViewById(R.id.container), "Categories"));
        // the notice shows once: this home starts no other screen of the app
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent());
        }

        JsonNode events = server.records("events");
        assertEquals("Launch", events.get(0).path("body").path("name").asText());
    }

    @Test
    public void laterLaunchSignedInRefreshesTheSessionThenShowsNotice() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        next(Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup(), MainActivity.class);
        AppSession.signIn("alice@example.com", "alice123");
        AuthProvider auth = Close5Application.getApp().getDataComponents().authProvider();
        String token = auth.getAuthToken();

        // not a first run: signed in, the splash refreshes the tokens, then shows the notice (the home comes by its up)
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        Idle.until(() -> splash.get().isFinishing());
        next(splash, RipActivity.class);
        assertNotEquals(token, auth.getAuthToken());
        assertTrue(auth.isUserAuthed());
        assertFalse(server.api("GET", "/users/alice/settings", null, auth.getAuthToken()).has("error"));
    }

    /** The activity the previous one started, set up in its place (the previous one paused, then stopped). */
    private ActivityController<? extends Activity> next(ActivityController<? extends Activity> from,
                                                        Class<? extends Activity> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // the home feed also asks for the location permission (a system screen)
        while (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        from.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(expected, intent).setup();
        from.stop();
        return next;
    }

    /** The shown TextView under root whose text is the given one, or null. */
    private static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
