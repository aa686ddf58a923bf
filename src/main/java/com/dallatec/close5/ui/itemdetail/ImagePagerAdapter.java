/*
 * Supplies a ViewPager with item photos, one full-width, center-cropped ImageView per page.
 * Callers add each image's full and thumbnail URLs as a pair, which keeps two lists index-aligned.
 * Clicking any page opens ViewItemImagesActivity with the list of URLs and the clicked index. The
 * same click reports an event to the hosting activity, which the constructor requires to implement
 * ImagePagerAdapterListener.
 */
package com.dallatec.close5.ui.itemdetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.activity.ViewItemImagesActivity;
import com.dallatec.close5.utils.image.ImageUtility;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Any entry equal to this marker is taken out of the list handed to the full-screen viewer.
     */
    private static final String MOPUB_AD_PAGE = "MOPUB_AD_PAGE";

    public interface ImagePagerAdapterListener {
        void imageClicked(String event, String adId);
    }

    private Activity activity;

    private int screenWidth;

    private ArrayList<String> dataList = new ArrayList<>();

    /**
     * Index i here holds the thumbnail for dataList index i; add appends to both lists, so the
     * lists stay the same length.
     */
    private ArrayList<String> thumbnailImages = new ArrayList<>();

    private ImagePagerAdapterListener imagePagerAdapterListener;

    public ImagePagerAdapter(Activity context) {
        activity = context;
        dataList = new ArrayList<>();
        Display display = context.getWindowManager().getDefaultDisplay();
        // The screen width in pixels becomes the width of every page created in instantiateItem.
        screenWidth = display.getWidth();
        // Checking here means the click handler can call the listener without a null check; any
        // other Activity makes construction throw.
        if (context instanceof ImagePagerAdapterListener) {
            imagePagerAdapterListener = (ImagePagerAdapterListener) context;
        } else {
            throw new RuntimeException("Activity does not impement ImagePagerAdapterListener");
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int pos) {
        final ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, activity.getResources().getDimensionPixelSize(R.dimen.item_detail_transition_view_height)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        collection.addView(imageView, 0);
        imageView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ViewItemImagesActivity.class);
            // The clone lets the marker be removed without changing the pager's own list;
            // remove(Object) drops only the first matching entry.
            ArrayList<String> filteredDatalist = (ArrayList<String>) dataList.clone();
            filteredDatalist.remove(MOPUB_AD_PAGE);
            intent.putStringArrayListExtra("images", filteredDatalist);
            intent.putExtra("selected_image_index", pos);
            activity.startActivityForResult(intent, ItemDetailActivity.FULL_IMAGE_REQUEST_CODE);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // No ad id is passed for a photo zoom click.
            imagePagerAdapterListener.imageClicked("AdPhotoZoom", null);
        });
        // The first page loads only its full image through Glide, while every later page passes
        // both its thumbnail and full URL to ImageUtility.
        if (pos == 0) {
            Glide.with(activity).load(dataList.get(pos)).into(imageView);
        } else {
            ImageUtility.loadImageWithThumbnail(activity, thumbnailImages.get(pos), dataList.get(pos), imageView);
        }

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches only
        // when it is that same object.
        return view == object;
    }

    public void add(String imageUrl, String thumnailUrl) {
        thumbnailImages.add(thumnailUrl);
        dataList.add(imageUrl);
    }
}
