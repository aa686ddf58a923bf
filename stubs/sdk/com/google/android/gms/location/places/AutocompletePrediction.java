// Stand-in for Google Play services' places.AutocompletePrediction.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;
    private final String query;

    AutocompletePrediction(String placeId, String fullText, String query) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The description, with the style (if any) over the part that matches the query. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        // Only the first case-insensitive occurrence of the whole query is styled, not the matched
        // ranges that Play services gets from the service.
        int start = fullText.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));
        if (matchStyle == null || query.isEmpty() || start < 0) {
            return fullText;
        }
        SpannableString text = new SpannableString(fullText);
        text.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
