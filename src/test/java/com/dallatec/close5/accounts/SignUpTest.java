/*
 * Drives the email sign-up form, which is reached from the drawer's Profile row while signed out.
 * createAccountButton is tapped once to switch the login screen into sign-up mode, and tapped
 * again by fill to submit. Tests check a successful account against both the auth provider and a
 * fresh server sign-in. They also check local field errors that block any request, the server's
 * refusal of a taken email, and a back press made alongside the submit.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.profile.UserProfileFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: sign up with email, from the drawer's Profile row. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /**
     * The first tap on createAccountButton switches the screen to the sign-up fields. It does not
     * submit anything yet.
     */
    private static LoginSignUpActivity signUpForm(MainActivity main) throws Exception {
        Screens.tapDrawerRow(main, Screens.DRAWER_PROFILE);
        LoginSignUpActivity login = Screens.next(main, LoginSignUpActivity.class);
        Screens.tap(login, R.id.createAccountButton);
        return login;
    }

    /**
     * Types all three fields and taps the same button, which now submits.
     */
    private static void fill(Activity form, String name, String email, String password) throws Exception {
        Screens.type(form, R.id.full_name_edit_text, name);
        Screens.type(form, R.id.email_edit_text, email);
        Screens.type(form, R.id.password_edit_text, password);
        Screens.tap(form, R.id.createAccountButton);
    }

    @Test
    public void aNewAccountIsSignedInAndBackOnItsProfile() throws Exception {
        MainActivity main = Screens.home();
        LoginSignUpActivity login = signUpForm(main);
        // the toolbar shows only the form's own title, not the app's name
        assertTrue(TextUtils.isEmpty(((Toolbar) login.findViewById(R.id.toolbar)).getTitle()));
        fill(login, "Dana Smith", "dana@example.com", "secret1");
        // Finishing is the success signal for the form.
        Idle.until(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        AuthProvider auth = Close5Application.getApp().getDataComponents().authProvider();
        assertTrue(auth.isUserAuthed());
        Screens.returnResult(login, main);
        Idle.forMillis(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserProfileFragment);
        // the server holds the account with the password given
        assertEquals(auth.getUserId(), server.api("POST", "/sessions",
                "{\"email\":\"dana@example.com\",\"password\":\"secret1\"}", null).get("userId").asText());
    }

    /** The form's rules: each bad field shows its own error and nothing is sent; the server's refusal is shown. */
    @Test
    public void badFieldsAndATakenEmailAreShown() throws Exception {
        LoginSignUpActivity login = signUpForm(Screens.home());
        // All three fields fail at once. The name is a single word, the email has nothing after
        // "@", and "abc" breaks both the length and the format rule, so the combined password
        // message is shown.
        fill(login, "Dana", "dana@", "abc");
        assertEquals(login.getString(R.string.sign_up_full_name_error), error(login, R.id.fullNameLayout));
        assertEquals(login.getString(R.string.sign_up_email_error), error(login, R.id.emailLayout));
        assertEquals(login.getString(R.string.sign_up_password_length_and_format_error), error(login, R.id.passwordLayout));

        // Name and email are now valid, so their errors clear to null. "abcdefg" has 7 characters,
        // enough for the length rule, but still fails the format rule, so only the format message
        // remains.
        fill(login, "Dana Smith", "dana.smith@example.com", "abcdefg");
        assertNull(error(login, R.id.fullNameLayout));
        assertNull(error(login, R.id.emailLayout));
        assertEquals(login.getString(R.string.sign_up_password_format_error), error(login, R.id.passwordLayout));
        // After a wait, a server sign-in with these details gets a 401. This proves the form sent
        // no sign-up while an error was shown.
        Idle.forMillis(500);
        assertEquals(401, server.api("POST", "/sessions",
                "{\"email\":\"dana.smith@example.com\",\"password\":\"abcdefg\"}", null).path("error").path("status").asInt());

        // The fields are valid, but alice's email already belongs to a seed account, so the
        // refusal comes from the server as a snackbar and the form stays open.
        fill(login, "Alice Green", "alice@example.com", "alice1234");
        Idle.until(() -> Screens.snackbar(login) != null);
        assertEquals("An account with this email already exists.", Screens.snackbar(login));
        assertFalse(login.isFinishing());
    }

    /** Backing out of the form while the sign-up is under way leaves the user signed out on the login screen. */
    @Test
    public void backingOutDuringSignUpStaysOnTheLoginScreen() throws Exception {
        LoginSignUpActivity login = signUpForm(Screens.home());
        Screens.type(login, R.id.full_name_edit_text, "Gus Moore");
        Screens.type(login, R.id.email_edit_text, "gus@example.com");
        Screens.type(login, R.id.password_edit_text, "secret1");
        // tap and back at once: the back press is handled right after the tap, before any answer
        login.onBackPressed();
        login.findViewById(R.id.createAccountButton).performClick();
        // Long enough for a sign-up reply to arrive had one been acted on.
        Idle.forMillis(1500);

        // Neither a closed form nor a stored session may result.
        assertFalse(login.isFinishing());
        assertFalse(Close5Application.getApp().getDataComponents().authProvider().isUserAuthed());
    }

    /**
     * Returns null when no error is set, so assertNull can tell a cleared field from one showing a
     * message.
     */
    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }
}
