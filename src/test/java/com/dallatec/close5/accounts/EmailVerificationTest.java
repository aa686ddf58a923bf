/*
 * Exercises the email verification screen for newly made accounts and for an already verified one.
 * pendingAccount creates a user through the stub server's API, signs it in and follows the main
 * screen to the verification screen it starts, waiting until the footer shows. The tests then tap
 * the screen's buttons and dialog buttons through Screens and check the dialogs shown, the emails
 * the server recorded, and the email and status the server stores for the user.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.provider.AuthProvider;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 6: email verification: its status, a resend and a change of email. */
@RunWith(RobolectricTestRunner.class)
public class EmailVerificationTest {

    /**
     * Static, so one stub server serves every test in this class.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    private static String text(EmailVerificationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** An account just made through the API and signed in: the host asks it to verify on resume. */
    private static EmailVerificationActivity pendingAccount(String email) throws Exception {
        // The email is spliced into the JSON unescaped, so it must hold no quote or backslash.
        server.api("POST", "/users", "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"firstName\":\"Erin\",\"lastName\":\"Lee\"}", null);
        AppSession.signIn(email, "secret1");
        // home skips the splash; for this unverified user the main screen starts the verification
        // screen.
        EmailVerificationActivity screen = Screens.next(Screens.home(), EmailVerificationActivity.class);
        Idle.until(() -> screen.findViewById(R.id.footer).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void anUnverifiedUserIsSentAnEmailAndCanChangeIt() throws Exception {
        EmailVerificationActivity screen = pendingAccount("erin@example.com");
        assertEquals(screen.getString(R.string.let_a_verify_your_email_address), text(screen, R.id.title));
        assertTrue(text(screen, R.id.belowText).contains("erin@example.com"));
        // Making the account sends one email; the resend below must bring the count to 2.
        Idle.until(() -> server.records("emails").size() == 1);

        Screens.tap(screen, R.id.cta);
        Idle.until(() -> Screens.dialogSays(screen.getString(R.string.email_verification_sent)));
        assertEquals(2, server.records("emails").size());

        Screens.tap(screen, R.id.footer);
        AlertDialog input = Screens.dialog();
        ((EditText) input.findViewById(R.id.userInputDialog)).setText("erin.lee@example.com ");
        Screens.press(input, DialogInterface.BUTTON_POSITIVE);
        // A second positive press confirms the follow-up dialog before the change is saved.
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Idle.until(() -> Screens.dialogSays(screen.getString(R.string.msg_edit_profile_save)));
        assertTrue(text(screen, R.id.belowText).endsWith("email to erin.lee@example.com"));
        AuthProvider auth = Close5Application.getApp().getDataComponents().authProvider();
        // The account is read back with the app's own token, so the change is checked on the
        // server's side.
        JsonNode erin = server.api("GET", "/v2/users/?userId=" + auth.getUserId(), null, auth.getAuthToken());
        assertEquals("erin.lee@example.com", erin.get("email").asText());
        // Changing the address leaves the status pending.
        assertEquals("pending", erin.get("emailVerifStatus").asText());
    }

    /** The change-email rules: an invalid address is refused here, a taken one by the server. */
    @Test
    public void aBadOrTakenEmailIsRefused() throws Exception {
        EmailVerificationActivity screen = pendingAccount("finn@example.com");
        Screens.tap(screen, R.id.footer);
        AlertDialog input = Screens.dialog();
        ((EditText) input.findViewById(R.id.userInputDialog)).setText("finn@example");
        Screens.press(input, DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.not_a_valid_email), Screens.message(Screens.dialog()));

        Screens.tap(screen, R.id.footer);
        input = Screens.dialog();
        ((EditText) input.findViewById(R.id.userInputDialog)).setText("bruno@example.com");
        Screens.press(input, DialogInterface.BUTTON_POSITIVE);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Idle.until(() -> Screens.dialogSays("This email is already used by another account."));
    }

    /** A resend still under way when the user leaves the screen shows no dialog on the closed screen. */
    @Test
    public void aResendAnsweredAfterLeavingShowsNothing() throws Exception {
        server.api("POST", "/users", "{\"email\":\"gail@example.com\",\"password\":\"secret1\",\"firstName\":\"Gail\",\"lastName\":\"Ross\"}", null);
        AppSession.signIn("gail@example.com", "secret1");
        // Built directly and kept as a controller so the screen can be taken through pause, stop
        // and destroy.
        ActivityController<EmailVerificationActivity> controller = Robolectric.buildActivity(EmailVerificationActivity.class).setup();
        EmailVerificationActivity screen = controller.get();
        Idle.until(() -> screen.findViewById(R.id.cta).getVisibility() == View.VISIBLE);
        // A bare performClick, unlike Screens.tap, runs no idle time, so the resend is still under
        // way when the screen is destroyed.
        screen.findViewById(R.id.cta).performClick();
        controller.pause().stop().destroy();
        // Gives the resend time to answer after the screen is gone.
        Idle.forMillis(1500);

        assertFalse(Screens.dialogSays(screen.getString(R.string.email_verification_sent)));
    }

    @Test
    public void aVerifiedUserIsThanked() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        EmailVerificationActivity screen = Robolectric.buildActivity(EmailVerificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmailVerificationActivity.class)).setup().get();
        // A visible check mark shows the screen has loaded the verified status.
        Idle.until(() -> screen.findViewById(R.id.check).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.email_verified), text(screen, R.id.belowText));
        assertEquals(String.format(screen.getString(R.string.thanks_name), "Alice"), text(screen, R.id.title));
        // A verified user has nothing to resend, so the call-to-action button is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.cta).getVisibility());
    }
}
