/*
 * Pairs a Facebook NativeAd with an int position in two public, mutable fields.
 */
package com.dallatec.close5.ads;

import com.facebook.ads.NativeAd;

class NativeAdMap {
    public int adPosition;
    public NativeAd nativeAd;

    public NativeAdMap(int adPosition, NativeAd nativeAd) {
        this.adPosition = adPosition;
        this.nativeAd = nativeAd;
    }
}
