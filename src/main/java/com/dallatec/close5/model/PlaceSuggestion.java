package com.dallatec.close5.model;

/**
 * A place offered by the location autocomplete; the list shows its description.
 */
public class PlaceSuggestion {

    public final String placeId;
    private final CharSequence description;

    public PlaceSuggestion(String placeId, CharSequence description) {
        this.placeId = placeId;
        this.description = description;
    }

    @Override
    public String toString() {
        return String.valueOf(description);
    }
}
