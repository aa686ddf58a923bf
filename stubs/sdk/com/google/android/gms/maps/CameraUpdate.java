// Stand-in for Google Play services' maps.CameraUpdate: a change of the camera, worked out against
// the map's current camera and size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, Projection projection);
}
