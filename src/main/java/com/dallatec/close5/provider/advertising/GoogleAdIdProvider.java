/*
 * AdvertisingProvider backed by Google Play Services, which reads the advertising id through
 * AdvertisingIdClient using the stored Context.
 */
package com.dallatec.close5.provider.advertising;

import android.content.Context;

import com.dallatec.close5.provider.interfaces.AdvertisingProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GoogleAdIdProvider implements AdvertisingProvider {

    private Context context;
    public GoogleAdIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String provideAdvertisingId() {
        // Any exception from the lookup is caught and turned into null, so callers must handle
        // null here as well as a null id coming from the service itself.
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return adInfo.getId();
        } catch (Exception e) {
            return null;
        }
    }
}
