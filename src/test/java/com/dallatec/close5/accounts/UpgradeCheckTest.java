/*
 * Writes the upgrade settings into the stub server, starts the main screen and waits for the
 * dialog its resume check shows. One test dismisses an optional upgrade and checks that a pause
 * and resume shows no new dialog. The other checks that a required upgrade offers only the store,
 * and that the host finishes once the store is opened.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dallatec.close5.Idle;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: the host asks the server on resume whether this version must or may be upgraded. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /**
     * The setting has to be written before the activity is built, so the first resume already
     * reads it. The helper then returns only once a dialog is showing.
     */
    private static ActivityController<MainActivity> host(String upgrade) throws Exception {
        server.api("PUT", "/_stub/settings", "{\"upgrade\":" + upgrade + "}", null);
        Screens.noCustomTabs();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Idle.until(() -> Screens.dialog() != null && Screens.dialog().isShowing());
        return main;
    }

    @Test
    public void anOptionalUpgradeCanWaitThreeDays() throws Exception {
        ActivityController<MainActivity> main = host("{\"latestVersion\":\"99.0\",\"message\":\"Version 99 is out.\"}");
        AlertDialog dialog = Screens.dialog();
        assertEquals("Version 99 is out.", Screens.message(dialog));
        // Dismisses the optional upgrade, which the test name says is put off for three days.
        Screens.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        // A fresh resume runs the check again. Within the three days it must not show anything
        // new.
        main.pause().resume();
        Idle.forMillis(1000);
        // assertSame passes only if the latest dialog is still the dismissed one, meaning no new
        // dialog was created.
        assertSame(dialog, Screens.dialog());
    }

    @Test
    public void aRequiredUpgradeOnlyLeadsToTheStore() throws Exception {
        ActivityController<MainActivity> main = host("{\"minimumVersion\":\"99.0\"}");
        AlertDialog dialog = Screens.dialog();
        // A required upgrade hides the negative button, leaving the store as the only way past the
        // dialog.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);

        // The positive button starts a market intent for the app's own package.
        Intent store = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.dallatec.close5", store.getDataString());
        // The host closes after sending the user to the store.
        assertTrue(main.get().isFinishing());
    }
}
