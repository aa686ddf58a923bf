/*
 * Tests another user's profile from the viewer's side: the follow toggle and follower count, what
 * signed-out taps lead to, blocking and unblocking, and each report reason. brunosProfile() opens
 * that profile and waits for its name, and alice() reads server state as the signed-in account.
 * Each test signs in first, except the signed-out test, which signs in partway through before
 * delivering the sign-in result. The follow test ends in the same follow state it started from.
 */
package com.dallatec.close5.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules another user's profile rests on: follow state, block, report reasons. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

    @ClassRule public static final StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs nobody in, so the caller decides whether the profile is seen signed in or signed out.
     */
    private UserProfileActivity brunosProfile() throws Exception {
        Intent intent = new Intent(app, UserProfileActivity.class).putExtra("user_id", "bruno");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // The name text filling in marks the profile as loaded.
        Idle.until(() -> Screens.text(profile, R.id.user_name).length() > 0);
        return profile;
    }

    private JsonNode alice(String path) throws Exception {
        // Signs in again on each call and reads the path with that token.
        return server.api("GET", path, null, server.signIn("alice@example.com", "alice123"));
    }

    @Test
    public void followButtonShowsAndTogglesWhatTheServerHolds() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        UserProfileActivity profile = brunosProfile();
        // The profile starts out followed, with one follower; the count text ends with a space.
        assertEquals("Following", Screens.text(profile, R.id.follow_button));
        assertEquals("1 ", Screens.text(profile, R.id.number_followers));

        profile.findViewById(R.id.follow_button).performClick();
        // The first click unfollows; the count drops to "0 " once the server has answered.
        Idle.until(() -> Screens.text(profile, R.id.follow_button).equals("Follow"));
        assertEquals("0 ", Screens.text(profile, R.id.number_followers));
        assertEquals(0, alice("/v2/following/?userId=alice").get("rows").size());

        // The second click follows again, restoring the starting state.
        profile.findViewById(R.id.follow_button).performClick();
        Idle.until(() -> Screens.text(profile, R.id.follow_button).equals("Following"));
        assertEquals("bruno", alice("/v2/following/?userId=alice").get("rows").get(0).get("id").asText());
    }

    @Test
    public void signedOutActionsAskToSignInFirst() throws Exception {
        UserProfileActivity profile = brunosProfile();
        // Signed out, the button offers Follow, and a click starts sign-in tagged with "from" set
        // to follow instead of sending a request.
        assertEquals("Follow", Screens.text(profile, R.id.follow_button));
        profile.findViewById(R.id.follow_button).performClick();
        assertEquals("follow", Screens.started(profile, LoginSignUpActivity.class).getStringExtra("from"));

        // a report waits for the sign-in, then the sheet opens on the reloaded profile
        shadowOf(profile).clickMenuItem(R.id.action_report);
        Intent signIn = Screens.started(profile, LoginSignUpActivity.class);
        assertEquals("reportuser", signIn.getStringExtra("from"));
        // The session is signed in before the result arrives, because the profile reloads with it.
        AppSession.signIn("alice@example.com", "alice123");
        // The result's from extra tells the activity to reopen the report sheet after signing in.
        shadowOf(profile).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("from", "reportuser"));
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The sheet offers six reasons, and the reloaded profile then shows the follow state of
        // the new session.
        assertEquals(6, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_options)).getAdapter().getItemCount());
        Idle.until(() -> Screens.text(profile, R.id.follow_button).equals("Following"));
    }

    @Test
    public void blockingAsksFirstAndNamesTheUser() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        UserProfileActivity profile = brunosProfile();
        shadowOf(profile).clickMenuItem(R.id.block_action);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation title names the user and is read from appcompat's alertTitle view.
        assertEquals("Block Bruno?", Screens.text(ask.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(() -> Screens.snackbar(profile).equals("Bruno is blocked"));
        // Once blocked, a block bar replaces the follow button and the server lists the block.
        assertEquals("You blocked Bruno", Screens.text(profile, R.id.block_bar));
        assertEquals(View.GONE, profile.findViewById(R.id.follow_button).getVisibility());
        assertEquals("bruno", alice("/blocks").get(0).get("userId").asText());

        // The same menu item now offers unblocking.
        MenuItem unblock = shadowOf(profile).getOptionsMenu().findItem(R.id.block_action);
        assertEquals("Unblock user", unblock.getTitle().toString());
        shadowOf(profile).clickMenuItem(R.id.block_action);
        Idle.until(() -> Screens.snackbar(profile).equals("Bruno is unblocked"));
        // Unblocking asks nothing: the latest dialog is still the block confirmation.
        assertEquals(ask, ShadowDialog.getLatestDialog());
        assertEquals(0, alice("/blocks").size());
    }

    @Test
    public void everyReportReasonIsSentWithItsCode() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        UserProfileActivity profile = brunosProfile();
        // Sends one report per reason in list order, waiting until the server holds one more
        // report before opening the sheet again.
        for (int reason = 0; reason < 6; reason++) {
            shadowOf(profile).clickMenuItem(R.id.action_report);
            Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            RecyclerView options = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_options);
            options.getChildAt(reason).findViewById(R.id.modal_option_title).performClick();
            // An effectively final copy lets the lambda compare the count for this pass.
            int sent = reason + 1;
            Idle.until(() -> server.records("reports").size() == sent);
        }
        StringBuilder types = new StringBuilder();
        for (JsonNode report : server.records("reports")) {
            assertEquals("/users/bruno/flag", report.get("path").asText());
            // A report without a type adds "(none)", so a missing code would show up in the joined
            // string.
            types.append(report.get("body").path("type").asText("(none)")).append(' ');
        }
        // The codes follow list positions 0 through 5.
        assertEquals("unresponsive no-show offensive prohibited suspicious spam ", types.toString());
        assertEquals("Thanks, this user was reported.", Screens.snackbar(profile));
    }
}
