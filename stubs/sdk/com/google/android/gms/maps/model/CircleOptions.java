// Stand-in for Google Play services' maps.model.CircleOptions.
package com.google.android.gms.maps.model;

/**
 * Stroke colour, z-index and visibility are absent here, unlike the Play services class, which has
 * setters for them.
 */
public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor;
    private float strokeWidth = 10;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** In metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    /** In screen pixels. */
    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
