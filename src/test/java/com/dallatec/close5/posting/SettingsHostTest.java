/*
 * Checks that DrillDownSettingActivity hosts the expected fragment and title for each of three
 * intents. Two intents come from clicking the settings screen's verifications and notifications
 * buttons and reading what PostItemTest.started returns. The third is built by hand with the
 * signed-in user and fragment_launch_key 2. Each intent goes through assertShows, which builds a
 * fresh host from it and inspects the fragment container and the window's text.
 */
package com.dallatec.close5.posting;

import static com.dallatec.close5.posting.PostItemTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.DrillDownSettingActivity;
import com.dallatec.close5.fragment.EditProfileFragment;
import com.dallatec.close5.fragment.NotificationSettingsFragment;
import com.dallatec.close5.fragment.VerificationFragment;
import com.dallatec.close5.model.User;
import com.dallatec.close5.ui.settings.SettingsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 25: the settings host opens verifications and notifications from the settings screen, and
 * the profile editor as the profile's edit button starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHostTest {

    /**
     * A class rule, so one stub server runs around all tests of this class rather than being
     * started per test.
     */
    @ClassRule public static final StubServerRule server = new StubServerRule();

    /**
     * setup() takes the host through create, start and resume, so its fragment transaction has run
     * before the container is read; if the container is empty, shown is null and the class
     * comparison throws rather than failing an assert.
     */
    static void assertShows(Intent intent, Class<? extends Fragment> fragment, int title) {
        DrillDownSettingActivity host = Robolectric.buildActivity(DrillDownSettingActivity.class, intent).setup().get();
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(fragment, shown.getClass());
        assertTrue(shown.getView().isShown());
        // The title is resolved through host.getString, so the search looks for the displayed text
        // anywhere under the decor view, not only in the fragment.
        assertTrue(PostItemTest.find(host.getWindow().getDecorView(), host.getString(title)) != null);
    }

    @Test
    public void opensItsThreeScreens() throws Exception {
        // The signed-in user is passed as the "user" extra both to the settings screen and to the
        // hand-built profile intent.
        User user = AppSession.signIn("alice@example.com", "alice123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("user", user)).setup().get();
        settings.findViewById(R.id.button_verifications).performClick();
        assertShows(started(settings, DrillDownSettingActivity.class), VerificationFragment.class, R.string.title_verify_account);
        settings.findViewById(R.id.button_notifications).performClick();
        assertShows(started(settings, DrillDownSettingActivity.class), NotificationSettingsFragment.class, R.string.nav_menu_notifications);
        // Not reached by a click; the intent carries launch key 2, which must make the host show
        // EditProfileFragment titled with R.string.edit_profile.
        assertShows(new Intent(settings, DrillDownSettingActivity.class).putExtra("user", user).putExtra("fragment_launch_key", 2),
                EditProfileFragment.class, R.string.edit_profile);
    }
}
