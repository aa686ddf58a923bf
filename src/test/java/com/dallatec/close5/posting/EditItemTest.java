/*
 * Exercises editing and removing an item as its seller, against the class's stub server. openEdit
 * signs in, opens the item's detail screen, waits for the edit button and builds the edit screen
 * it starts. The detail screen is kept in a field so it can be read after saving. editsAnItem
 * changes the price, description and place, and adds a photo, handing each child screen's result
 * back by hand. It then saves and checks both the detail screen and the item as another user reads
 * it from the server. removesAnItem picks the second entry of the removal dialog's list, confirms,
 * and expects a 404 from the server.
 */
package com.dallatec.close5.posting;

import static com.dallatec.close5.posting.PostItemTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.customtabs.CustomTabsService;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosActivity;
import com.dallatec.close5.ui.edititem.EditItemActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboard;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Job 24: the seller edits an item from its detail screen (price, description, place, one more
 * photo), and removes another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditItemTest {

    /**
     * One stub server is shared by both tests.
     */
    @ClassRule public static final StubServerRule server = new StubServerRule();

    /**
     * Set by openEdit; read after the edit screen finishes to check the values it shows.
     */
    ItemDetailActivity detail;

    /**
     * Signs in as the seller and opens the given item's detail screen. It taps edit once the
     * button is shown and returns the edit screen, built from the intent that the detail screen
     * started.
     */
    EditItemActivity openEdit(String itemId) throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        // Makes binding to a service for the custom tabs connection action fail in the Robolectric
        // application, so the detail screen runs without one.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        detail = Robolectric.buildActivity(ItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("itemId", itemId)).setup().get();
        Idle.until(() -> detail.findViewById(R.id.btn_edit_item).isShown());
        detail.findViewById(R.id.btn_edit_item).performClick();
        // started polls the detail screen's started intents until the edit screen's intent
        // appears.
        return Robolectric.buildActivity(EditItemActivity.class, started(detail, EditItemActivity.class)).setup().get();
    }

    @Test
    public void editsAnItem() throws Exception {
        EditItemActivity edit = openEdit("bike1");
        TextView price = (TextView) edit.findViewById(R.id.price_edit_text_id);
        // The loaded price first reads "Minimum of $250".
        Idle.until(() -> price.getText().toString().equals("Minimum of $250"));
        price.performClick();
        NumericKeyboard keyboard = (NumericKeyboard) edit.findViewById(R.id.numeric_keyboard);
        // Row 3, column 2 deletes a digit, so two presses turn 250 into 2. Then row 0, column 0
        // adds 1 and row 2, column 1 adds 8, giving 218.
        PostItemTest.press(keyboard, 3, 2);
        PostItemTest.press(keyboard, 3, 2);
        PostItemTest.press(keyboard, 0, 0);
        PostItemTest.press(keyboard, 2, 1);
        edit.findViewById(R.id.numeric_keyboard_make_offer_btn).performClick();
        assertEquals("Minimum of $218", price.getText().toString());
        ((EditText) edit.findViewById(R.id.description_edit_text)).setText("Road bike, 54cm, with lights");

        edit.findViewById(R.id.location_container).performClick();
        // Robolectric does not pass results between separately built activities. The select
        // screen's result is therefore delivered to the edit screen with receiveResult, matched
        // against this same request intent.
        Intent select = started(edit, SelectLocationActivity.class);
        SelectLocationActivity selectScreen = Robolectric.buildActivity(SelectLocationActivity.class, select).setup().get();
        selectScreen.findViewById(R.id.location_table_row).performClick();
        Idle.forMillis(200);
        ((EditText) selectScreen.findViewById(R.id.search_bar)).setText("Palo");
        ListView places = (ListView) selectScreen.findViewById(R.id.list_fragment_location_search);
        // Waits for place search results and chooses the first one; the server later reports its
        // city as Palo Alto.
        Idle.until(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        places.performItemClick(places.getChildAt(0), 0, 0);
        Idle.forMillis(200);
        shadowOf(selectScreen).clickMenuItem(R.id.action_save);
        // The save action finishes the select screen; only then are its result code and intent
        // read and handed back.
        Idle.until(selectScreen::isFinishing);
        shadowOf(edit).receiveResult(select, shadowOf(selectScreen).getResultCode(), shadowOf(selectScreen).getResultIntent());

        ViewPager pager = (ViewPager) edit.findViewById(R.id.view_pager);
        // Tapping the container on the pager's first page starts the photo screen.
        pager.getChildAt(0).findViewById(R.id.container).performClick();
        Intent photos = started(edit, CaptureEditPhotosActivity.class);
        CaptureEditPhotosActivity photoScreen = Robolectric.buildActivity(CaptureEditPhotosActivity.class, photos).setup().get();
        // Adds an 800 x 600 green photo through the album picker; the stored copy is checked
        // later.
        PostItemTest.pickPhoto(photoScreen, PostItemTest.photo("light.jpg", 800, 600, Color.rgb(30, 160, 60)));
        photoScreen.findViewById(R.id.go_next).performClick();
        Idle.until(photoScreen::isFinishing);
        shadowOf(edit).receiveResult(photos, shadowOf(photoScreen).getResultCode(), shadowOf(photoScreen).getResultIntent());

        // Saving shows a dialog; its negative button is pressed, and the edit screen is then
        // expected to finish.
        shadowOf(edit).clickMenuItem(R.id.action_save_item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Idle.until(edit::isFinishing);
        TextView description = (TextView) detail.findViewById(R.id.item_description_text_view);
        Idle.until(() -> description.getText().toString().equals("Road bike, 54cm, with lights"));
        // The detail image pager has two pages, which matches photoCount 2 on the server.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.item_image_scrollview)).getAdapter().getCount());

        // Reads the item as another user, with a token fetched from the stub server, so the stored
        // values are checked rather than the screen's.
        JsonNode item = server.api("GET", "/items/bike1", null, server.signIn("bruno@example.com", "bruno123"));
        assertEquals(218, item.get("price").asInt());
        // After the edit, price and minOffer both read 218.
        assertEquals(218, item.get("minOffer").asInt());
        assertEquals("Road bike, 54cm, with lights", item.get("description").asText());
        assertEquals("Palo Alto", item.at("/locationInfo/city").asText());
        assertEquals(2, item.get("photoCount").asInt());
        // Entry 1 of the 1080x1080 image list is the added photo. It must be 1080 wide, and its
        // centre pixel at (540, 540) must be within assertColor's tolerance of the green it was
        // made with.
        BufferedImage added = ImageIO.read(new URL(item.at("/imageUrls/urls/1080x1080/1").asText()));
        assertEquals(1080, added.getWidth());
        PostItemTest.assertColor(Color.rgb(30, 160, 60), added.getRGB(540, 540));
    }

    @Test
    public void removesAnItem() throws Exception {
        EditItemActivity edit = openEdit("books1");
        // Tapping remove opens a dialog with a list; the entry at position 1 is chosen and the
        // positive button confirms.
        edit.findViewById(R.id.item_remove_text_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(edit::isFinishing);
        JsonNode gone = server.api("GET", "/items/books1", null, server.signIn("bruno@example.com", "bruno123"));
        // A removed item comes back from the stub server as an error body whose status is 404.
        assertEquals(404, gone.at("/error/status").asInt());
    }
}
