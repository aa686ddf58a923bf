/*
 * Reads a list of image URLs and a start index from the launching Intent and shows them in a
 * ViewPager. The pager's adapter makes one zoomable view per page. On close, the activity returns
 * the current page index under SELECTED_IMAGE_INDEX_RESULT_KEY. Each page loads its image through
 * Glide into a target kept on the view's tag, so destroyItem can cancel the load and free the
 * bitmap when the pager drops the page.
 */
package com.dallatec.close5.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dallatec.close5.R;
import com.dallatec.close5.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen gallery of an item's photos: swipe between them, pinch to zoom. A tap or back
 * closes it and hands the photo shown last back to the caller.
 */
public class ViewItemImagesActivity extends BaseActivity {

    public static final String IMAGES_KEY = "images";
    public static final String SELECTED_IMAGE_INDEX_KEY = "selected_image_index";
    public static final String SELECTED_IMAGE_INDEX_RESULT_KEY = "selected_image_index_activity";

    /**
     * Passed to setMaxScale on every page, capping how far a pinch can zoom in.
     */
    private static final float MAX_SCALE = 4.0f;

    private ViewPager viewPager;

    /**
     * Shows a single photo (a user's picture); nothing is handed back.
     */
    public static void startActivityWithUserPhoto(Activity activity, String url) {
        ArrayList<String> images = new ArrayList<>();
        images.add(url);
        Intent intent = new Intent(activity, ViewItemImagesActivity.class);
        intent.putStringArrayListExtra(IMAGES_KEY, images);
        intent.putExtra(SELECTED_IMAGE_INDEX_KEY, 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_item_images);

        ArrayList<String> images = getIntent().getStringArrayListExtra(IMAGES_KEY);
        // A missing list becomes an empty one, so the adapter's getCount returns 0 instead of
        // throwing.
        if (images == null) {
            images = new ArrayList<>();
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagesAdapter(images));
        // Passing false skips the scroll animation, so the pager opens directly on the chosen
        // photo; with no index extra it opens on the first photo.
        viewPager.setCurrentItem(getIntent().getIntExtra(SELECTED_IMAGE_INDEX_KEY, 0), false);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // will not receive it. For example, after swiping from photo 0 to photo 2, the caller gets
        // 2.
        data.putExtra(SELECTED_IMAGE_INDEX_RESULT_KEY, viewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private class ImagesAdapter extends PagerAdapter {

        private final ArrayList<String> images;

        ImagesAdapter(ArrayList<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so the test is
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(ViewItemImagesActivity.this);
            imageView.setMaxScale(MAX_SCALE);
            // A tap takes the same path as back, so it also returns the current index.
            imageView.setOnClickListener(v -> onBackPressed());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    imageView.setImage(ImageSource.bitmap(bitmap));
                }
            };
            // destroyItem reads this tag back and casts it to SimpleTarget, so the tag must hold
            // only this target.
            imageView.setTag(target);
            Glide.with(ViewItemImagesActivity.this).load(images.get(position)).asBitmap().into(target);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) object;
            // Clearing the request first stops a load still in flight from setting a bitmap on the
            // view that recycle releases next.
            Glide.clear((SimpleTarget) imageView.getTag());
            imageView.recycle();
            container.removeView(imageView);
        }
    }
}
