package com.dallatec.close5.view.customfont;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class TextHelpers {

    /**
     * Returns the text with the given asset font over its whole length; a null text gives an empty
     * string.
     */
    public static SpannableString textAsCustomFont(String assetFont, String text, Context context) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        spannableString.setSpan(new TypefaceSpan(context, assetFont), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
