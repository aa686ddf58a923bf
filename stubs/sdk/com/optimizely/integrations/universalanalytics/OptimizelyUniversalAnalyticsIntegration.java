// Stand-in for Optimizely's universal-analytics integration (plain stand-in): it takes the tracker
// that experiment hits would go to; no experiment runs, so none is sent.
package com.optimizely.integrations.universalanalytics;

import com.google.android.gms.analytics.Tracker;

public final class OptimizelyUniversalAnalyticsIntegration {
    private static Tracker tracker;

    private OptimizelyUniversalAnalyticsIntegration() {
    }

    public static void setTracker(Tracker gaTracker) {
        tracker = gaTracker;
    }
}
