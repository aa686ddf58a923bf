/*
 * Signs alice in before any screen opens, then goes from the drawer's Profile row through the
 * profile's options menu into Settings and confirms the sign-out dialog. The test checks the order
 * of events: Settings may not finish until the main looper has run the server's answer. After that
 * the session is cleared, the old token is refused and main shows discovery.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.discoverynew.DiscoveryFragment;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.settings.SettingsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: sign out from Settings, opened from the own profile's menu. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void signingOutEndsTheSessionAndGoesHome() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        AuthProvider auth = Close5Application.getApp().getDataComponents().authProvider();
        // Kept so the server can be asked at the end whether this token still works.
        String token = auth.getAuthToken();
        MainActivity main = Screens.home();
        Screens.tapDrawerRow(main, Screens.DRAWER_PROFILE);
        // The options item can only be clicked once the profile fragment has set up its menu.
        Idle.until(() -> {
            Fragment profile = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return profile != null && profile.hasOptionsMenu();
        });
        shadowOf(main).clickMenuItem(R.id.action_options);
        SettingsActivity settings = Screens.next(main, SettingsActivity.class);

        Screens.tap(settings, R.id.button_sign_out);
        Screens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs exactly one queued main-thread task, so the sign-out request goes out but its
        // answer is not yet handled.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Real time for the stub server to reply while the main looper is held still.
        Thread.sleep(1500);
        // the server's answer is handled on the main thread, which has not run since the tap
        assertFalse(settings.isFinishing());
        // Only now is the looper let run, so the answer closes Settings and clears the session.
        Idle.until(settings::isFinishing);
        Idle.until(() -> !auth.isUserAuthed());

        assertEquals(SettingsActivity.RESULT_SETTINGS_LOGOUT, shadowOf(settings).getResultCode());
        // After sign-out the provider's user id is the empty string, not null.
        assertEquals("", auth.getUserId());
        // A 401 for the old token shows the session ended on the server, not only on the device.
        assertEquals(401, server.api("GET", "/users/alice/settings", null, token).path("error").path("status").asInt());
        Screens.returnResult(settings, main);
        Idle.forMillis(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DiscoveryFragment);
        assertEquals(View.GONE, main.findViewById(R.id.verify_bar).getVisibility());
        assertFalse(main.isFinishing());
    }
}
