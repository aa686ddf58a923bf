/*
 * Checks the settings screen and its notification switches against the class's stub server. The
 * test opens settings for a signed-in user and drills into the notifications screen. It flips one
 * switch and polls the server's stored settings until the change shows, then opens the
 * notifications screen again to see the server's value displayed. It ends by checking that the
 * legal-and-privacy row starts a view intent.
 */
package com.dallatec.close5.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.DrillDownSettingActivity;
import com.dallatec.close5.model.User;
import com.dallatec.close5.ui.settings.SettingsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 38: the settings rows and the notification switches kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * One stub server is shared by the class, so the setting changed by the click is what the
     * later read and the reopened screen see.
     */
    @ClassRule public static final StubServerRule server = new StubServerRule();

    /**
     * Taps the notifications row and builds the screen it started. It then waits for four setting
     * rows inside the first child of that screen's fragment container. Each call builds a fresh
     * screen, so a second call rereads what is stored.
     */
    private static ViewGroup switches(SettingsActivity settings) throws Exception {
        settings.findViewById(R.id.button_notifications).performClick();
        DrillDownSettingActivity screen = Screens.next(settings, DrillDownSettingActivity.class);
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.fragment_container)).getChildAt(0);
        Idle.until(() -> rows.getChildCount() == 4);
        return rows;
    }

    /**
     * Returns the switch in the row at the given zero-based index among the container's children.
     */
    private static SwitchCompat toggle(ViewGroup rows, int row) {
        return (SwitchCompat) rows.getChildAt(row).findViewById(R.id.button_toggle_setting);
    }

    @Test
    public void notificationSwitchesAreKeptOnTheServer() throws Exception {
        User me = AppSession.signIn("bruno@example.com", "bruno123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("user", me);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("Settings", Screens.text(settings, R.id.title));

        ViewGroup rows = switches(settings);
        assertEquals("New followers", Screens.text(rows.getChildAt(1), R.id.setting_text_view));
        assertTrue(toggle(rows, 1).isChecked());
        assertFalse(toggle(rows, 3).isChecked());
        // The click turns row 1 off. The poll then reads entry 1 of the server's settings array
        // until its value is false, which allows for a save that completes after the click
        // returns.
        toggle(rows, 1).performClick();
        String token = server.signIn("bruno@example.com", "bruno123");
        Idle.until(() -> !server.api("GET", "/users/bruno/settings", null, token).get("settings").get(1).get("value").asBoolean());

        // the screen opened again shows what the server now holds
        assertFalse(toggle(switches(settings), 1).isChecked());

        settings.findViewById(R.id.button_legal_and_privacy).performClick();
        // Only the action is checked: the next started intent must be a view intent; no component
        // is checked.
        Intent legal = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, legal.getAction());
    }
}
