/*
 * Buckets a pixel width into four fixed sizes, capping at the largest.
 */
package com.dallatec.close5.data.enums;

public enum ImageSize {
    THUMBNAIL(128),
    HALF(480),
    LARGE(720),
    XLARGE(1080);

    private int value;

    ImageSize(int value) {
        this.value = value;
    }

    /**
     * Walks the constants in declaration order, so they must stay ascending; the cap in
     * getImageSize keeps pos in range. Example: width 500 gives 720.
     */
    private static int runCompare(int pos, int width){
        ImageSize current = ImageSize.values()[pos];
        if (width <= current.getValue()){
            return current.getValue();
        }else{
            return runCompare(++pos, width);
        }
    }

    public static int getImageSize(int width) {
        if (ImageSize.XLARGE.getValue() < width){
            return ImageSize.XLARGE.getValue();
        }
        return runCompare(0, width);
    }

    public int getValue() {
        return value;
    }
}
