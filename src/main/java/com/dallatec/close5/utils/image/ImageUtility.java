package com.dallatec.close5.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading shared by the item screens.
 */
public class ImageUtility {

    /**
     * Shows the small image first and replaces it with the full one once that has loaded.
     */
    public static void loadImageWithThumbnail(Context context, String thumbUrl, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .thumbnail(Glide.with(context).load(thumbUrl))
                .into(imageView);
    }
}
