// Stand-in for Google Play services' LocationServices (fused location needs the Play services
// app): its FusedLocationApi hands on the platform LocationManager's fixes.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
