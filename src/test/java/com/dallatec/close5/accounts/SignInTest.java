/*
 * Drives the email sign-in form under Robolectric against a stub server. Each test opens the form
 * from the main screen, types the credentials, taps the email button and then waits on the form
 * before asserting. signInForm covers the way to the form and signIn covers the typing, so the
 * profile-tab test can reach the form another way and still reuse signIn. Success is read from the
 * form's result code, the app's auth provider and the fragment main shows once the result is
 * handed back. Failure is read from snackbar text and field errors.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.dallatec.close5.ui.messagecenter.MessageCenterFragment;
import com.dallatec.close5.ui.profile.UserProfileFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: sign in with email, from the drawer's Messages row. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A class rule, so the stub server is set up once for all four tests rather than once per
     * test.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /**
     * Signed out, the Messages row starts LoginSignUpActivity. Tapping the login link then
     * switches that screen to the sign-in fields.
     */
    private static LoginSignUpActivity signInForm(MainActivity main) throws Exception {
        Screens.tapDrawerRow(main, Screens.DRAWER_MESSAGES);
        LoginSignUpActivity login = Screens.next(main, LoginSignUpActivity.class);
        Screens.tapLink(login, R.id.loginText);
        return login;
    }

    /**
     * The answer comes back asynchronously, so each caller has to wait afterwards, on finishing or
     * on a snackbar.
     */
    private static void signIn(Activity form, String email, String password) throws Exception {
        Screens.type(form, R.id.email_edit_text, email);
        Screens.type(form, R.id.password_edit_text, password);
        Screens.tap(form, R.id.loginWithEmailButton);
    }

    @Test
    public void aSeedUserSignsInAndReachesMessages() throws Exception {
        MainActivity main = Screens.home();
        LoginSignUpActivity login = signInForm(main);
        // the toolbar shows only the form's own title, not the app's name
        assertTrue(TextUtils.isEmpty(((Toolbar) login.findViewById(R.id.toolbar)).getTitle()));
        signIn(login, "bruno@example.com", "bruno123");
        // The form finishing is the success signal. Nothing below is checked until it has
        // happened.
        Idle.until(login::isFinishing);

        // RESULT_OK together with the seed id "bruno" shows the sign-in reached the auth provider,
        // and did not only close the form.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        AuthProvider auth = Close5Application.getApp().getDataComponents().authProvider();
        assertEquals("bruno", auth.getUserId());
        // The test drives both activities, so the form's result is delivered to main by hand. Only
        // then does main swap in the Messages fragment.
        Screens.returnResult(login, main);
        Idle.forMillis(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MessageCenterFragment);
    }

    /** Started on the profile tab (so discovery never loaded), the user signs in and sees the profile. */
    @Test
    public void aSignInFromTheProfileTabShowsTheProfile() throws Exception {
        Screens.noCustomTabs();
        // With nav_item_key set to the profile row, main starts on that tab and discovery never
        // loads. The tab starts the login screen at once, so no drawer tap is needed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("nav_item_key", Screens.DRAWER_PROFILE)).setup().get();
        LoginSignUpActivity login = Screens.next(main, LoginSignUpActivity.class);
        Screens.tapLink(login, R.id.loginText);
        signIn(login, "alice@example.com", "alice123");
        Idle.until(login::isFinishing);

        Screens.returnResult(login, main);
        Idle.forMillis(300);
        // main has to stay open and show the profile, even though discovery was never loaded.
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserProfileFragment);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginSignUpActivity login = signInForm(Screens.home());
        signIn(login, "bruno@example.com", "bruno999");
        // A refused password leaves the form open, so the test waits for the snackbar instead of
        // for finishing.
        Idle.until(() -> Screens.snackbar(login) != null);

        assertEquals("The email or password you entered is incorrect.", Screens.snackbar(login));
        assertFalse(login.isFinishing());
        // The refused attempt stores no session.
        assertFalse(Close5Application.getApp().getDataComponents().authProvider().isUserAuthed());
    }

    /** The form's rules: a bad email and a password under 4 characters are shown, and nothing is sent. */
    @Test
    public void aBadEmailAndAShortPasswordAreShown() throws Exception {
        LoginSignUpActivity login = signInForm(Screens.home());
        // "abc" is 3 characters, one under the minimum of 4, and the email is rejected by the
        // form's own check.
        signIn(login, "bruno@example", "abc");
        // A fixed wait instead of a condition, because nothing is meant to happen. This gives any
        // request that was sent time to answer.
        Idle.forMillis(500);

        assertEquals(login.getString(R.string.sign_up_email_error),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.emailLayout)).getError()));
        assertEquals(login.getString(R.string.sign_up_password_length_legacy_error),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.passwordLayout)).getError()));
        // No snackbar means no server reply was shown.
        assertEquals(null, Screens.snackbar(login));
    }
}
