/*
 * Integer view types for the discovery list, a photo-count mapping and an IntDef restricting
 * annotated ints to these constants.
 */
package com.dallatec.close5.ui.discovery.adapter;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiscoveryViewType {
    public static final int FOOTER_VIEW_TYPE = 0;
    public static final int ONE_PHOTO_VIEW_TYPE = 1;
    public static final int TWO_PHOTOS_VIEW_TYPE = 2;
    public static final int THREE_PHOTOS_VIEW_TYPE = 3;
    public static final int FOUR_PHOTOS_VIEW_TYPE = 4;

    public static int getViewType(int numberOfPhotos) {
        // Counts 1 to 3 map to themselves and 4 or more to FOUR_PHOTOS_VIEW_TYPE, so 7 gives 4; 0
        // gives FOOTER_VIEW_TYPE and negatives pass through.
        return numberOfPhotos >= 4 ? FOUR_PHOTOS_VIEW_TYPE : numberOfPhotos;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FOOTER_VIEW_TYPE,
            ONE_PHOTO_VIEW_TYPE,
            TWO_PHOTOS_VIEW_TYPE,
            THREE_PHOTOS_VIEW_TYPE,
            FOUR_PHOTOS_VIEW_TYPE})
    public @interface ViewType {
    }
}
