package com.dallatec.close5.accounts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.customtabs.CustomTabsService;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.activity.SplashScreenActivity;
import com.dallatec.close5.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** How the accounts tests reach and work the app's screens, the way a user does. */
final class Screens {

    static final int DRAWER_MESSAGES = 2;
    static final int DRAWER_PROFILE = 3;

    private Screens() {
    }

    /** The host as the start notice's "up" opens it. */
    static MainActivity home() {
        noCustomTabs();
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** The program from its launcher: the splash, then (first run) the host. */
    static MainActivity start() {
        noCustomTabs();
        return next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), MainActivity.class);
    }

    /** No browser on this device offers custom tabs (the home feed's cards ask for them). */
    static void noCustomTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
    }

    static void tapDrawerRow(MainActivity main, int row) throws Exception {
        ListView rows = (ListView) main.findViewById(R.id.navigation_list_view);
        rows.performItemClick(rows.getChildAt(row), row, row);
        Idle.forMillis(300);
    }

    /** The last screen the activity started, which must be of the given class; it is set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intents the activity started (newest first), skipping others until one for the class. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " was not started", intent);
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Idle.forMillis(100);
    }

    /** Taps the link part of a text (e.g. "Log in" in the sign-up screen's line). */
    static void tapLink(Activity activity, int id) throws Exception {
        TextView view = (TextView) activity.findViewById(id);
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        Idle.forMillis(300);
    }

    /** The text of the Snackbar now shown, or null. */
    static String snackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** The dialog shown last, when it is an alert (not, e.g., a progress dialog). */
    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    /** Whether the dialog shown last is an alert with this message. */
    static boolean dialogSays(String message) {
        return dialog() != null && message(dialog()).equals(message);
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        Idle.forMillis(100);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
