// Stand-in for Google Play services' places.AutocompleteFilter (the code passes none).
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
