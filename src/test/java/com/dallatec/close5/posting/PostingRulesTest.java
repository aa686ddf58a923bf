/*
 * Checks the rules that posting relies on, each test in its own Robolectric run but all against
 * one stub server. Before each test the user is signed in and custom tabs binding is made to fail.
 * Most tests build the details screen straight from an intent holding one gallery image, which
 * skips the photo screen. Results are read from the screen, from the latest dialog, or from the
 * server for the stored photo. The tests cover the price keyboard's special values and digit
 * limit, refusal of two saved places, a draft kept across back, refusal of small photos, and
 * turning of a camera picture taken upright.
 */
package com.dallatec.close5.posting;

import static com.dallatec.close5.posting.PostItemTest.press;
import static com.dallatec.close5.posting.PostItemTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.customtabs.CustomTabsService;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.NewItemDetailsActivity;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosFragment;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboard;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The rules posting rests on: the price keyboard, the place check, photo size and turn, the draft. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostingRulesTest {

    /**
     * One stub server is shared by the class and holds the item posted by the photo test.
     */
    @ClassRule public static final StubServerRule server = new StubServerRule();

    /**
     * Runs before each test so every test starts signed in and without a custom tabs service.
     */
    @Before
    public void signIn() {
        AppSession.signIn("alice@example.com", "alice123");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
    }

    /** The details screen as the photo screen opens it, with one photo from the gallery. */
    static NewItemDetailsActivity details() throws Exception {
        // Builds the details screen with one image holder, a 500 x 500 yellow JPEG marked as
        // picked from the device. Each call builds a new screen, which the draft test relies on to
        // see what the previous screen kept.
        ImageHolder holder = new ImageHolder();
        holder.path = PostItemTest.photo("lamp.jpg", 500, 500, Color.YELLOW).getPath();
        holder.pickedFromDevice.set(true);
        ArrayList<ImageHolder> holders = new ArrayList<>();
        holders.add(holder);
        return Robolectric.buildActivity(NewItemDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewItemDetailsActivity.class).putExtra(NewItemDetailsActivity.IMAGE_HOLDERS_KEY, holders)).setup().get();
    }

    /**
     * Returns the message text of the most recent dialog, or null when there is no dialog or it is
     * no longer showing. The text is read from the platform's message view.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void priceKeyboardOffersFreeBestOfferAndFiveDigits() throws Exception {
        NewItemDetailsActivity details = details();
        TextView field = (TextView) details.findViewById(R.id.price_edit_text_id);
        TextView shown = (TextView) details.findViewById(R.id.numeric_keyboard_price);
        NumericKeyboard keyboard = (NumericKeyboard) details.findViewById(R.id.numeric_keyboard);
        field.performClick();
        // With no digits entered, the display reads Best Offer, and a leading 0 (row 3, column 1)
        // leaves it unchanged.
        assertEquals("Best Offer", shown.getText().toString());
        press(keyboard, 3, 1);
        assertEquals("Best Offer", shown.getText().toString());
        // Row 0 holds 1 to 3, so these two presses make $12.
        press(keyboard, 0, 0);
        press(keyboard, 0, 1);
        assertEquals("$12", shown.getText().toString());
        // Row 3, column 2 deletes a digit; two deletes empty the price and bring back Best Offer.
        press(keyboard, 3, 2);
        press(keyboard, 3, 2);
        assertEquals("Best Offer", shown.getText().toString());
        // Row 3, column 0 gives Free; pressing 0 after it returns to Best Offer.
        press(keyboard, 3, 0);
        assertEquals("Free", shown.getText().toString());
        press(keyboard, 3, 1);
        assertEquals("Best Offer", shown.getText().toString());
        // Seven presses of 9 (row 2, column 2) stop at five digits, $99999, which the make-offer
        // button then copies into the field.
        for (int i = 0; i < 7; i++) {
            press(keyboard, 2, 2);
        }
        assertEquals("$99999", shown.getText().toString());
        details.findViewById(R.id.numeric_keyboard_make_offer_btn).performClick();
        assertEquals("$99999", field.getText().toString());
    }

    @Test
    public void placeIsCheckedBeforePosting() throws Exception {
        // A saved place at coordinates 0, 0 is refused with the new-listing location message.
        Close5Application.getApp().getDataComponents().locationProvider().saveNewLocation(new Close5Location("Null Island", 0, 0));
        NewItemDetailsActivity details = details();
        shadowOf(details).clickMenuItem(R.id.action_save);
        assertEquals(details.getString(R.string.alert_error_location_new_listing_msg), dialogMessage());
        // Dismissing the dialog means the second check must find a newly shown dialog, not this
        // one.
        ShadowDialog.getLatestDialog().dismiss();

        // A saved place with real coordinates but an empty name is refused with the same message.
        Close5Application.getApp().getDataComponents().locationProvider().saveNewLocation(new Close5Location("", 37.4852, -122.2364));
        details = details();
        shadowOf(details).clickMenuItem(R.id.action_save);
        assertEquals(details.getString(R.string.alert_error_location_new_listing_msg), dialogMessage());
        Idle.forMillis(500);
        // Nothing has been started 500 ms after the refusal, so the refused save does not go on to
        // post.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void draftIsKeptOnBackAndRestored() throws Exception {
        NewItemDetailsActivity details = details();
        ((EditText) details.findViewById(R.id.description_edit_text)).setText("Yellow lamp");
        // Row 0, column 2 is 3, so the price reads $3. After back, a new details screen built the
        // same way must show both the description and the price.
        details.findViewById(R.id.price_edit_text_id).performClick();
        press((NumericKeyboard) details.findViewById(R.id.numeric_keyboard), 0, 2);
        details.findViewById(R.id.numeric_keyboard_make_offer_btn).performClick();
        details.onBackPressed();

        NewItemDetailsActivity reopened = details();
        assertEquals("Yellow lamp", ((EditText) reopened.findViewById(R.id.description_edit_text)).getText().toString());
        assertEquals("$3", ((TextView) reopened.findViewById(R.id.price_edit_text_id)).getText().toString());
    }

    @Test
    public void smallPhotosAreRefusedAndCameraPhotosTurnedUpright() throws Exception {
        // The accelerometer is registered with the shadow sensor manager before the screen is
        // built, so it is there when the screen looks for one.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        NewItemActivity newItem = Robolectric.buildActivity(NewItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewItemActivity.class)).setup().get();
        // The expected refusal text is the low_resolution_message plural for quantity 1, formatted
        // with the arguments 400, 400 and 1.
        String refused = newItem.getResources().getQuantityString(R.plurals.low_resolution_message, 1, 400, 400, 1);
        RecyclerView grid = (RecyclerView) newItem.findViewById(R.id.recycler_view);
        // The screen asks for a permission on setup. The test grants camera and reports a single
        // granted result back, using that request's own code and permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(newItem).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        newItem.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        // The host's camera hands over an empty picture, and the gallery one of 300 x 300 pixels.
        newItem.findViewById(R.id.button_take_photo).performClick();
        // The camera picture is refused with this message, which is dismissed so the gallery check
        // reads a fresh dialog.
        Idle.until(() -> refused.equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();
        PostItemTest.pickPhoto(newItem, PostItemTest.photo("small.jpg", 300, 300, Color.GRAY));
        // The 300 x 300 gallery photo is refused too, and the grid stays empty.
        assertEquals(refused, dialogMessage());
        assertEquals(0, grid.getAdapter().getItemCount());

        // Held upright, the back camera's landscape picture (red left, blue right) is turned.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 9.8f, 0}).build());
        // Builds an 800 x 600 picture whose left half, x from 0 to 400, is red and the rest blue.
        // Its JPEG bytes go straight to the capture fragment's onPictureTaken, as a taken picture
        // would.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(picture).drawRect(0, 0, 400, 600, red);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        ((CaptureEditPhotosFragment) newItem.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .onPictureTaken(jpeg.toByteArray(), null);
        // Only the camera picture reaches the grid.
        assertEquals(1, grid.getAdapter().getItemCount());
        newItem.findViewById(R.id.go_next).performClick();
        NewItemDetailsActivity details = Robolectric.buildActivity(NewItemDetailsActivity.class,
                started(newItem, NewItemDetailsActivity.class)).setup().get();
        ((EditText) details.findViewById(R.id.description_edit_text)).setText("Red and blue flag");
        shadowOf(details).clickMenuItem(R.id.action_save);
        // The new item's id comes from the postItemId extra of the main-screen intent that saving
        // starts.
        String id = started(details, MainActivity.class).getStringExtra("postItemId");

        JsonNode item = server.api("GET", "/items/" + id, null, server.signIn("bruno@example.com", "bruno123"));
        BufferedImage stored = ImageIO.read(new URL(item.at("/imageUrls/urls/1080x1080/0").asText()));
        // The stored photo is 1080 square. Red is found above the centre at y 200 and blue below
        // it at y 880, so the left half of the picture became the top: a quarter turn clockwise.
        assertEquals(1080, stored.getWidth());
        assertEquals(1080, stored.getHeight());
        PostItemTest.assertColor(Color.RED, stored.getRGB(540, 200));
        PostItemTest.assertColor(Color.BLUE, stored.getRGB(540, 880));
    }
}
