// Stand-in for Google Play services' ConnectionResult (Play services is a host program, not served here).
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_UPDATING = 18;
}
