package com.dallatec.close5.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.dallatec.close5.utils.image.CropCircleTransformation;

/**
 * Round picture of a user, loaded from its URL.
 */
public class UserImageView extends AppCompatImageView {

    public UserImageView(Context context) {
        super(context);
    }

    public UserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the photo cropped to a circle; an empty URL clears the view.
     */
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext())
                .load(url)
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(this);
    }
}
