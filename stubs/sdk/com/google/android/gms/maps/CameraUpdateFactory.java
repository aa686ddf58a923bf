// Stand-in for Google Play services' maps.CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, Projection projection) {
                return position;
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, Projection projection) {
                return new CameraPosition(current.target, zoom);
            }
        };
    }

    /** Centres the bounds and takes the largest zoom at which they fit the map, less padding pixels each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        // Before layout this works from the screen size, unlike Play services, which throws
        // IllegalStateException until the map view has a size.
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, Projection projection) {
                double west = Projection.x(bounds.southwest.longitude);
                double east = Projection.x(bounds.northeast.longitude);
                if (east < west) {
                    east += 1;
                }
                double north = Projection.y(bounds.northeast.latitude);
                double south = Projection.y(bounds.southwest.latitude);
                double tile = Projection.TILE_DP * projection.density;
                double zoomX = log2((projection.width - 2 * padding) / ((east - west) * tile));
                double zoomY = log2((projection.height - 2 * padding) / ((south - north) * tile));
                LatLng center = new LatLng(Projection.lat((north + south) / 2), Projection.lng((west + east) / 2));
                return new CameraPosition(center, (float) Math.min(zoomX, zoomY));
            }
        };
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
