// Stand-in for Google Play services' maps.Projection: Web Mercator (256 dp tiles) around the
// camera, over the map view's size.
package com.google.android.gms.maps;

import android.graphics.PointF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Unlike the Maps SDK's Projection, whose public fromScreenLocation and toScreenLocation work on
 * integer Point pixels, these screen conversions are package-private and use float coordinates,
 * with PointF as the screen type.
 */
public final class Projection {
    static final double TILE_DP = 256;
    private static final double MAX_LATITUDE = 85.05112878;
    private static final double EARTH_RADIUS_M = 6378137;

    private final CameraPosition camera;
    final int width;
    final int height;
    final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /** World x in [0, 1) for a longitude. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** World y in [0, 1] for a latitude, 0 at the north edge. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lng(double x) {
        return x * 360 - 180;
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private double worldPixels() {
        return TILE_DP * density * Math.pow(2, camera.zoom);
    }

    LatLng fromScreenLocation(float screenX, float screenY) {
        double world = worldPixels();
        double wy = Math.max(0, Math.min(1, y(camera.target.latitude) + (screenY - height / 2.0) / world));
        return new LatLng(lat(wy), lng(x(camera.target.longitude) + (screenX - width / 2.0) / world));
    }

    PointF toScreenLocation(LatLng point) {
        double world = worldPixels();
        double dx = x(point.longitude) - x(camera.target.longitude);
        dx -= Math.floor(dx + 0.5); // the shorter way round the world
        return new PointF((float) (width / 2.0 + dx * world),
                (float) (height / 2.0 + (y(point.latitude) - y(camera.target.latitude)) * world));
    }

    float metresToPixels(double metres, double latitude) {
        double metresPerPixel = Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS_M / worldPixels();
        return (float) (metres / metresPerPixel);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(0, 0);
        LatLng farRight = fromScreenLocation(width, 0);
        LatLng nearLeft = fromScreenLocation(0, height);
        LatLng nearRight = fromScreenLocation(width, height);
        LatLngBounds bounds = new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude),
                new LatLng(farRight.latitude, nearRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
