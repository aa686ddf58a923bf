/*
 * Checks sign-in through the Facebook button reached from the drawer's Profile row. connect opens
 * the main screen, taps the row, follows it to the sign-in screen, taps the button and waits until
 * that screen finishes. The test runs it twice with a sign-out between, checking that the first
 * run makes an account the server knows and the second signs back into the same id.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: Facebook sign-in through the Facebook stand-in, from the drawer's Profile row. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    private static LoginSignUpActivity connect() throws Exception {
        MainActivity main = Screens.home();
        Screens.tapDrawerRow(main, Screens.DRAWER_PROFILE);
        LoginSignUpActivity login = Screens.next(main, LoginSignUpActivity.class);
        Screens.tap(login, R.id.connectWithFacebookButton);
        // The sign-in screen finishes only once the sign-in has completed.
        Idle.until(login::isFinishing);
        return login;
    }

    @Test
    public void theFirstConnectMakesAnAccountAndTheNextSignsIntoIt() throws Exception {
        LoginSignUpActivity login = connect();
        // The screen hands back RESULT_OK to the main screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        AuthProvider auth = Close5Application.getApp().getDataComponents().authProvider();
        assertEquals("Facebook", auth.getLoginType());
        String userId = auth.getUserId();
        // path yields an empty id when the server's answer has none, so a missing account fails
        // the equality instead of throwing.
        assertEquals(userId, server.api("GET", "/v2/users/?userId=" + userId, null, auth.getAuthToken()).path("id").asText());

        auth.signOut();
        connect();
        assertTrue(auth.isUserAuthed());
        // The second connect must reuse the account made by the first, not make a new one.
        assertEquals(userId, auth.getUserId());
    }
}
