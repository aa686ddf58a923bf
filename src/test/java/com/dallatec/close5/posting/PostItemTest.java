/*
 * Posts an item end to end, from the main screen's drawer to the server, and holds helpers that
 * the other posting tests share. postsAnItem moves through the screens by taking each started
 * intent and building the next activity from it. Along the way it picks a gallery photo, enters a
 * price on the custom keyboard, and chooses a place by search. The posting intent that comes back
 * is delivered to the same main screen. The test then opens the new item from the selling list and
 * checks what the server stored, including the resized photo and search. The static helpers cover
 * waiting for a started screen, writing a test JPEG, feeding an album-picker result, tapping
 * keyboard keys, finding shown text and comparing colours loosely.
 */
package com.dallatec.close5.posting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.customtabs.CustomTabsService;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.NewItemDetailsActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboard;
import com.darsh.multipleimageselect.models.Image;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Job 23: a signed-in user posts an item from the drawer's "New listing": a photo from the
 * gallery, a price on the keyboard, a description and a place, then finds it in the selling list,
 * on its detail screen and in search.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostItemTest {

    /**
     * One stub server is shared by the class and read back at the end of the test.
     */
    @ClassRule public static final StubServerRule server = new StubServerRule();

    @Test
    public void postsAnItem() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        // Makes binding to a service for the custom tabs connection action fail, so the screens
        // run without one.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        // The controller is kept, not only the activity, so the posting intent can later be
        // delivered to this same main screen with newIntent.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ListView drawer = (ListView) main.findViewById(R.id.navigation_list_view);
        // Drawer position 4 is the entry that starts the new-item screen.
        drawer.performItemClick(drawer.getChildAt(4), 4, 4);
        NewItemActivity newItem = Robolectric.buildActivity(NewItemActivity.class, started(main, NewItemActivity.class)).setup().get();

        // Picks a 600 x 800 red photo; the stored copy is later checked to be 1080 square and red
        // at its centre.
        pickPhoto(newItem, photo("chair.jpg", 600, 800, Color.rgb(200, 40, 40)));
        newItem.findViewById(R.id.go_next).performClick();
        NewItemDetailsActivity details = Robolectric.buildActivity(NewItemDetailsActivity.class,
                started(newItem, NewItemDetailsActivity.class)).setup().get();
        TextView price = (TextView) details.findViewById(R.id.price_edit_text_id);
        price.performClick();
        NumericKeyboard keyboard = (NumericKeyboard) details.findViewById(R.id.numeric_keyboard);
        // Row 0, column 1 is 2 and row 1, column 1 is 5, giving $25.
        press(keyboard, 0, 1);
        press(keyboard, 1, 1);
        details.findViewById(R.id.numeric_keyboard_make_offer_btn).performClick();
        assertEquals("$25", price.getText().toString());
        ((EditText) details.findViewById(R.id.description_edit_text)).setText("Red chair, barely used");
        // Tapping the location text shows a search bar on this same screen; after a pause "Palo"
        // is typed and the first result chosen.
        details.findViewById(R.id.location_text).performClick();
        Idle.forMillis(200);
        ((EditText) details.findViewById(R.id.search_bar)).setText("Palo");
        ListView places = (ListView) details.findViewById(R.id.list_fragment_location_search);
        Idle.until(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        places.performItemClick(places.getChildAt(0), 0, 0);
        TextView location = (TextView) details.findViewById(R.id.location_text);
        // The field is checked with startsWith, so any text after "Palo Alto" still passes.
        Idle.until(() -> location.getText().toString().startsWith("Palo Alto"));
        shadowOf(details).clickMenuItem(R.id.action_save);

        // Saving starts the main screen with action finalize_posting. Its postItemId extra is the
        // new item's id, used for the server checks below.
        Intent posted = started(details, MainActivity.class);
        assertEquals("finalize_posting", posted.getAction());
        Idle.forMillis(100);
        // The check relies on the dialog reading "100% Complete" within the 100 ms pause.
        assertEquals("100% Complete", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString());
        // Delivers the posting intent to the existing main screen, which is then expected to list
        // the new item with its $25 price.
        mainController.newIntent(posted);
        Idle.until(() -> find(main.getWindow().getDecorView(), "$25") != null);
        // The price text sits inside a row; climbing parents from it reaches the view with id
        // profile_item_row, which is the one clicked.
        View row = find(main.getWindow().getDecorView(), "$25");
        while (row.getId() != R.id.profile_item_row) {
            row = (View) row.getParent();
        }
        row.performClick();
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, started(main, ItemDetailActivity.class)).setup().get();
        TextView description = (TextView) detail.findViewById(R.id.item_description_text_view);
        Idle.until(() -> description.getText().toString().equals("Red chair, barely used"));
        // The detail screen shows exactly one image, the one picked.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.item_image_scrollview)).getAdapter().getCount());

        String bruno = server.signIn("bruno@example.com", "bruno123");
        String id = posted.getStringExtra("postItemId");
        JsonNode item = server.api("GET", "/items/" + id, null, bruno);
        assertEquals(25, item.get("price").asInt());
        assertEquals("Red chair, barely used", item.get("description").asText());
        assertEquals("Palo Alto", item.at("/locationInfo/city").asText());
        assertEquals(1, item.get("photoCount").asInt());
        // The stored photo is read back over its URL from the 1080x1080 list. The 600 x 800 upload
        // comes back as 1080 by 1080.
        BufferedImage stored = ImageIO.read(new URL(item.at("/imageUrls/urls/1080x1080/0").asText()));
        assertEquals(1080, stored.getWidth());
        assertEquals(1080, stored.getHeight());
        assertColor(Color.rgb(200, 40, 40), stored.getRGB(540, 540));
        // A search for "chair" around latitude 37.44, longitude -122.14, distance 10, must return
        // the new item as its first row.
        assertEquals(id, server.api("GET", "/v2/items/search?term=chair&lat=37.44&lon=-122.14&distance=10", null, bruno).at("/rows/0/id").asText());
    }

    /**
     * Polls the activity's started intents until one targets the given class. Intents for other
     * classes are taken and dropped. The one-element array lets the lambda record the match.
     * Unlike Screens.started, this waits instead of failing at once on an empty queue.
     */
    static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        Idle.until(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Writes a solid-colour JPEG of the given size, at quality 95, into the application's files
     * directory. Files.write replaces any file of the same name.
     */
    static File photo(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), jpeg.toByteArray());
        return file;
    }

    /** Picks the files in the album picker the photo screen opens. */
    static void pickPhoto(Activity photoScreen, File... files) throws Exception {
        photoScreen.findViewById(R.id.pick_from_library).performClick();
        // The next started intent is taken as the picker's. An OK result carrying an "images"
        // list, with one Image entry (name, path) per file, is delivered for it.
        Intent picker = shadowOf(photoScreen).getNextStartedActivity();
        ArrayList<Image> images = new ArrayList<>();
        for (File file : files) {
            images.add(new Image(file.getName(), file.getPath()));
        }
        shadowOf(photoScreen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        // A 100 ms pause follows the result before the caller goes on.
        Idle.forMillis(100);
    }

    /**
     * Taps the centre of one key, treating the keyboard as an even grid of 3 columns and 4 rows.
     * For example, on a 300 x 400 keyboard, row 3 column 1 lands at x = 300 * 1.5 / 3 = 150 and y
     * = 400 * 3.5 / 4 = 350. A down and an up at the same time and point make the tap.
     */
    static void press(NumericKeyboard keyboard, int row, int col) {
        float x = keyboard.getWidth() * (col + 0.5f) / 3;
        float y = keyboard.getHeight() * (row + 0.5f) / 4;
        long now = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given string
     * exactly, checking a view before its children, or null. isShown leaves out views hidden
     * themselves or by an ancestor, so only visible text matches.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Compares the blue, green and red bytes (shifts 0, 8 and 16) one by one and fails when any
     * differs by more than 12; alpha is not compared. With an expected red of 200, an actual 210
     * passes and 213 fails.
     */
    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int difference = Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff));
            if (difference > 12) {
                throw new AssertionError(String.format("colour %06x, not %06x", actual & 0xffffff, expected & 0xffffff));
            }
        }
    }
}
