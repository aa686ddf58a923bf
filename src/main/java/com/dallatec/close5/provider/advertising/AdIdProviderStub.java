/*
 * Fallback AdvertisingProvider that always reports the fixed id "Unknown" and queries no service.
 */
package com.dallatec.close5.provider.advertising;

import com.dallatec.close5.provider.interfaces.AdvertisingProvider;

public class AdIdProviderStub implements AdvertisingProvider {

    @Override
    public String provideAdvertisingId() {
        return "Unknown";
    }
}
