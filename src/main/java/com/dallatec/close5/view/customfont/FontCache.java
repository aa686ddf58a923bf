package com.dallatec.close5.view.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

/**
 * Keeps one Typeface per asset path, so that each font file is read once.
 */
public class FontCache {

    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    /**
     * Returns the typeface of the given asset font; Typeface.DEFAULT when the asset can't be read.
     */
    public static Typeface get(String assetPath, Context context) {
        Typeface typeface = fontCache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                Log.e(FontCache.class.getSimpleName(), "Could not get typeface " + assetPath, e);
                typeface = Typeface.DEFAULT;
            }
            fontCache.put(assetPath, typeface);
        }
        return typeface;
    }
}
