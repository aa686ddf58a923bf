// Stand-in for Google Play services' LocationRequest: its priority picks the platform provider.
package com.google.android.gms.location;

import android.location.Criteria;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long fastestInterval;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /**
     * Unlike Play services, which throws IllegalArgumentException for an unknown priority, this
     * takes any int.
     */
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    Criteria criteria() {
        Criteria criteria = new Criteria();
        if (priority == PRIORITY_HIGH_ACCURACY) {
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
        } else {
            criteria.setPowerRequirement(Criteria.POWER_LOW);
        }
        return criteria;
    }
}
