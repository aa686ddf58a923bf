/*
 * Checks that an email sign-in registers the device and its push token for the user. After the
 * sign-in screen finishes, runStartedServices runs each service the app queued as an
 * IntentService, since Robolectric only records services that are started; the test then reads the
 * server's "devices" and "gcm" records.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: after a sign-in the device and its push token are registered for the user. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /** Runs the services the app started, as the system does. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() throws Exception {
        Intent intent;
        // Loops until the queue is empty, so services started while another one runs are run too.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            // handleIntent runs the service's work on this thread, so it is done when the call
            // returns.
            Robolectric.buildIntentService(type, intent).create().handleIntent();
        }
    }

    @Test
    public void signingInRegistersTheDeviceAndItsPushToken() throws Exception {
        MainActivity main = Screens.start();
        Screens.tapDrawerRow(main, Screens.DRAWER_PROFILE);
        LoginSignUpActivity login = Screens.next(main, LoginSignUpActivity.class);
        // Tapping the link in the text switches the screen from sign-up to the log-in form.
        Screens.tapLink(login, R.id.loginText);
        Screens.type(login, R.id.email_edit_text, "carla@example.com");
        Screens.type(login, R.id.password_edit_text, "carla123");
        Screens.tap(login, R.id.loginWithEmailButton);
        Idle.until(login::isFinishing);
        runStartedServices();

        JsonNode devices = server.records("devices");
        // Only the newest device record is checked.
        JsonNode device = devices.get(devices.size() - 1);
        assertEquals("carla", device.get("userId").asText());
        // The user id must be both in the record's userId field and in the request body.
        assertEquals("carla", device.get("body").get("userId").asText());
        JsonNode gcm = server.records("gcm");
        // Exactly one push token registration must reach the server.
        assertEquals(1, gcm.size());
        assertEquals("carla", gcm.get(0).get("userId").asText());
        assertTrue(Close5Application.getApp().getDataComponents().authProvider().isGCMTokenRegistered());
    }
}
