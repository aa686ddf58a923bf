/*
 * Shows one image full screen with pinch zoom. Glide first loads the "temp_url" image as a bitmap,
 * and once that is shown it loads "image_url" into the same view if that URL differs and is valid.
 * Tapping the image, or a missing or invalid first URL, closes the screen. Closing clears the
 * current Glide target and plays a fade transition.
 */
package com.dallatec.close5.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.ui.base.BaseActivity;

public class ViewImageActivity extends BaseActivity {

    private SubsamplingScaleImageView imageView;
    private String tempUrl, imgUrl;
    private SimpleTarget target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        imageView = (SubsamplingScaleImageView) findViewById(R.id.image);
        imageView.setOnClickListener(v -> {
            onBackPressed();
        });
        // Limits zoom to four times the base scale.
        imageView.setMaxScale(4.0f);

        tempUrl = getIntent().getStringExtra("temp_url");
        imgUrl = getIntent().getStringExtra("image_url");
        loadImage(tempUrl);
    }

    private void loadImage(String urlString) {
        // A null, empty or invalid URL closes the screen right away.
        if (urlString == null || urlString.isEmpty() || !Utils.isValidURL(urlString)) {
            onBackPressed();
        } else {

            // The target is kept in a field so that onBackPressed can clear it. Each load replaces
            // the previous target.
            target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bmp, GlideAnimation glideAnimation) {
                    imageView.setImage(ImageSource.bitmap(bmp));

                    // Once the temporary image is shown, load the full image in its place
                    if (urlString.equals(tempUrl) && !tempUrl.equals(imgUrl)
                            && imgUrl != null && !imgUrl.isEmpty() && Utils.isValidURL(imgUrl)){
                        // With temp "a" and image "b", the first callback loads "b". The next
                        // callback has urlString "b", which is not tempUrl, so loading stops after
                        // two images.
                        loadImage(imgUrl);
                    }
                }
            };
            Glide.with(this).load(urlString).asBitmap().into(target);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (target != null) {
            // Clears only the latest target, the one for whichever image was requested last.
            Glide.clear(target);
        }
        // Swaps the default close animation for a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
