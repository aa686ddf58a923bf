/*
 * Opens an item's detail screen, taps its first photo, runs the full-screen gallery from the
 * intent that tap started, swipes to the second photo and backs out. The gallery's result is then
 * handed to the detail screen with the same request intent, which lets Robolectric's receiveResult
 * match it to the original request, and the detail pager must land on index 1. ItemDetailTest's
 * helpers open the item and catch started intents.
 */
package com.dallatec.close5.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.customtabs.CustomTabsService;
import android.support.v4.view.ViewPager;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.ViewItemImagesActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 22: the full-screen gallery opened from an item's photo hands back the photo the user
 * stopped on, and the detail's pager moves there.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void galleryOpensOnTheTappedPhotoAndReturnsTheOneSwipedTo() throws Exception {
        // Robolectric fails any bind to the custom-tabs service instead of pretending to connect.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        ItemDetailActivity detail = ItemDetailTest.open("desk1");
        ViewPager photos = (ViewPager) detail.findViewById(R.id.item_image_scrollview);
        // The fixture item has two photos; the indexes below depend on that.
        assertEquals(2, photos.getAdapter().getCount());
        // the pager adds each page first: the last child is the first photo
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent intent = ItemDetailTest.started(ViewItemImagesActivity.class.getName());
        // The gallery gets every photo of the item through the "images" extra.
        assertEquals(2, intent.getStringArrayListExtra("images").size());

        Activity gallery = Robolectric.buildActivity(ViewItemImagesActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) gallery.findViewById(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        // Index 0 is the photo that was tapped.
        assertEquals(0, pages.getCurrentItem());
        pages.setCurrentItem(1);
        // Backing out is what sets RESULT_OK and finishes the gallery.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

        shadowOf(detail).receiveResult(intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        Idle.forMillis(100);
        // The returned index 1 must have moved the detail's own pager.
        assertEquals(1, photos.getCurrentItem());
    }
}
