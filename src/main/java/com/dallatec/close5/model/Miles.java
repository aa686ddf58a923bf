package com.dallatec.close5.model;

/**
 * A search radius choice: the radius, its label and the map zoom that shows it.
 */
public class Miles {

    public final int mile;
    public final float zoomLevel;
    private final String label;

    public Miles(int mile, String label, float zoomLevel) {
        this.mile = mile;
        this.label = label;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public String toString() {
        return label;
    }
}
