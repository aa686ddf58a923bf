// Stand-in for Google Play services' maps.model.Circle: a circle a GoogleMap holds.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public CircleOptions getOptions() {
        return options;
    }
}
