/*
 * Drives the profile edit form against the stub server and checks both what the form shows and
 * what the server holds afterwards. The first test reaches the form from the user's own profile.
 * It saves a changed first name, then replaces the photo by answering the picker's intent with a
 * real image file. The second test opens the form directly and triggers the two local validation
 * messages. It then goes through the email-change confirmation twice: once with an address another
 * account already holds, and once with a new address that leads to email verification. user()
 * reads server state back with a fresh sign-in on each call.
 */
package com.dallatec.close5.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.DrillDownSettingActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Job 34: editing one's name, email and photo. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * A class rule is built once for the whole class rather than once per test, so both tests talk
     * to the same server instance.
     */
    @ClassRule public static final StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The user as the server holds it, read by that user. */
    private JsonNode user(String id, String email, String password) throws Exception {
        // Signs in again on every call and sends the returned token with the GET, so the answer is
        // the user record as that account reads it.
        return server.api("GET", "/v2/users/?userId=" + id, null, server.signIn(email, password));
    }

    private static String message(Dialog dialog) {
        // Both validation errors and the confirmation question are checked through the dialog's
        // standard message view, found under its window's decor view.
        return Screens.text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void nameAndPhotoFromTheOwnProfile() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        Intent own = new Intent(app, UserProfileActivity.class).putExtra("user_id", "alice");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, own).setup().get();
        // A non-empty name is the sign that the profile has loaded, so the edit button below acts
        // on a filled-in screen.
        Idle.until(() -> Screens.text(profile, R.id.user_name).length() > 0);
        profile.findViewById(R.id.edit_profile).performClick();
        DrillDownSettingActivity edit = Screens.next(profile, DrillDownSettingActivity.class);
        // The form is prefilled from the signed-in account; the last name and email are checked,
        // and the first name is overwritten next.
        assertEquals("Green", Screens.text(edit, R.id.last_name_edit_text));
        assertEquals("alice@example.com", Screens.text(edit, R.id.email_edit_text));

        ((EditText) edit.findViewById(R.id.first_name_edit_text)).setText("Alicia");
        shadowOf(edit).clickMenuItem(R.id.action_save_item);
        // Saving runs in the background, so the success dialog's text marks the point after which
        // reading the server back is meaningful.
        Idle.until(() -> message(ShadowDialog.getLatestDialog()).equals("Your profile was saved."));
        assertEquals("Alicia", user("alice", "alice@example.com", "alice123").get("name").asText());

        // The photo value is captured before the change so the final wait can tell when the server
        // has replaced it.
        String oldPhoto = user("alice", "alice@example.com", "alice123").get("photo").asText();
        edit.findViewById(R.id.edit_photo_container).performClick();
        // The photo container opens a list dialog whose first entry must be the gallery choice;
        // clicking position 0 has to start an ACTION_PICK intent.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Photo roll", options.getItemAtPosition(0));
        options.performItemClick(options.getChildAt(0), 0, 0);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 300 by 200 solid red PNG is written to a temp file so the upload path receives real,
        // decodable image bytes.
        File photo = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's URI goes back as the pick's result data.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Only a change in the photo value is asserted, not what it becomes.
        Idle.until(() -> !user("alice", "alice@example.com", "alice123").get("photo").asText().equals(oldPhoto));
    }

    @Test
    public void formIsCheckedAndANewEmailIsConfirmed() throws Exception {
        AppSession.signIn("carla@example.com", "carla123");
        Intent intent = new Intent(app, DrillDownSettingActivity.class).putExtra("fragment_launch_key", 2);
        DrillDownSettingActivity edit = Robolectric.buildActivity(DrillDownSettingActivity.class, intent).setup().get();
        EditText first = (EditText) edit.findViewById(R.id.first_name_edit_text);
        EditText email = (EditText) edit.findViewById(R.id.email_edit_text);

        // A first name of a single space counts as empty; the message appears without any wait
        // because validation is local.
        first.setText(" ");
        shadowOf(edit).clickMenuItem(R.id.action_save_item);
        assertEquals("Please enter your first name.", message(ShadowDialog.getLatestDialog()));
        first.setText("Carla");
        // An address with nothing after the at sign fails the local email check before any
        // request.
        email.setText("carla@");
        shadowOf(edit).clickMenuItem(R.id.action_save_item);
        assertEquals("Please enter a valid email address.", message(ShadowDialog.getLatestDialog()));

        // an address someone else has: the server's reason shows
        email.setText("bruno@example.com");
        shadowOf(edit).clickMenuItem(R.id.action_save_item);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // A changed email is not sent until the positive button of this confirmation is pressed.
        assertEquals("Are you sure you want to change your email address?", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's rejection text is shown as the dialog message rather than replaced by a
        // generic one.
        Idle.until(() -> message(ShadowDialog.getLatestDialog()).equals("This email is already used by another account."));

        email.setText("carla.moss@example.com");
        // The keyboard action on the email field saves just as the menu item does, again behind
        // the confirmation dialog.
        email.onEditorAction(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The next started activity appearing marks the end of the save.
        Idle.until(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Screens.started(edit, EmailVerificationActivity.class);
        // Signing in with the new address shows the change took; the account is then pending
        // verification and flagged as requiring it.
        JsonNode carla = user("carla", "carla.moss@example.com", "carla123");
        assertEquals("pending", carla.get("emailVerifStatus").asText());
        assertTrue(carla.get("verifRequired").asBoolean());
    }
}
