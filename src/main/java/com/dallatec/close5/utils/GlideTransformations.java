/*
 * Supplies a Glide bitmap transformation that turns each loaded image by a fixed angle given at
 * construction. transform ignores the requested output size and returns TransformationUtils'
 * rotated bitmap. getId appends the angle to a fixed name, so a 90 gives ID + "90" and Glide
 * caches each angle separately.
 */
package com.dallatec.close5.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class GlideTransformations {

    public static class RotateTransformation extends BitmapTransformation {

        private static final String ID = "com.dallatec.close5.utils.GlideTransformations.RotateTransformation";

        private final int toRotate;

        public RotateTransformation(Context context, int toRotate) {
            super(context);
            this.toRotate = toRotate;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap rotated = TransformationUtils.rotateImage(toTransform, toRotate);
            return rotated;
        }

        @Override
        public String getId() {
            return ID + toRotate;
        }
    }
}
