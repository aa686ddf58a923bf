/*
 * Picks an ImageSize for a screen width. It scales the width down, then takes the first enum
 * constant, in declaration order, whose value is at least that scaled width.
 */
package com.dallatec.close5.utils;

import android.support.annotation.NonNull;

import com.dallatec.close5.network.enums.ImageSize;

public class ImageSizeLogic {

    public static final int THUMBAIL_SIZE = 128;
    private static final double SAFETY = .8;

    public static ImageSize halfSizeImage(int inScrWidth) {
        int halfWidth = inScrWidth / 2;

        // For a 1080-pixel screen: 1080 halved is 540, and 540 times 0.8 gives 432.
        int imageWidth = (int) (halfWidth * SAFETY);
        return findClosestImageForWidth(imageWidth, true);
    }

    public static ImageSize fullSizeImage(int inScrWidth) {

        // This local factor shadows the class constant; 1080 * 0.665 = 718.2, which is truncated
        // to 718.
        double SAFETY = 0.665d;

        int fullWidth = inScrWidth;

        int imageWidth = (int) (fullWidth * SAFETY);

        return findClosestImageForWidth(imageWidth, false);
    }

    // Returns the first size wide enough for the width; falls back to a fixed size when none fits.
    @NonNull
    private static ImageSize findClosestImageForWidth(int imageWidth, boolean includeTopSize) {
        ImageSize[] sizes = ImageSize.values();

        int limit = sizes.length;
        // Without the top size, the loop never considers the last constant.
        if(!includeTopSize)
            limit -= 1;

        for (int i = 0; i < limit; i++) {
            if (imageWidth <= sizes[i].getValue()) {
                return sizes[i];
            }
        }

        if(includeTopSize)
            return sizes[1];

        return sizes[2];
    }


/**
 * Builds an item image URL that uses the same value for width and height and adds the image's
 * position.
 */
@NonNull
    private String getImageRoute(int position, int inWidth,String itemId) {
        StringBuilder itemUrl = new StringBuilder();
        itemUrl.append("https://images.marketplace.example");
        itemUrl.append("/v1/items/");
        itemUrl.append(itemId);
        itemUrl.append("/image");

        itemUrl.append("?").append("width=").append(inWidth);
        itemUrl.append("&").append("height=").append(inWidth);
        itemUrl.append("&").append("number=").append(position);

        return itemUrl.toString();
    }

}
