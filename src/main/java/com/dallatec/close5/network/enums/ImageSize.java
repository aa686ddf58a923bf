package com.dallatec.close5.network.enums;

/**
 * Image widths the server renders, in ascending order. The lookup below relies on that order.
 */
public enum ImageSize {
    THUMBNAIL(128),
    HALF(480),
    LARGE(720),
    XLARGE(1080);

    private final int value;

    ImageSize(int value) {
        this.value = value;
    }

    /**
     * The smallest size at least as wide as width, XLARGE for anything wider. For example 500
     * gives LARGE and 2000 gives XLARGE.
     */
    public static ImageSize getImageSize(int width) {
        for (ImageSize size : values()) {
            if (width <= size.value) {
                return size;
            }
        }
        return XLARGE;
    }

    /**
     * The width in pixels.
     */
    public int getValue() {
        return value;
    }
}
