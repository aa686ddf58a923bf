/*
 * Session check that passes when Google Play Services can supply an advertising id for the stored
 * Context.
 */
package com.dallatec.close5.provider.advertising.validator;

import android.content.Context;

import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import javax.inject.Inject;

public class GAIDValidator implements AdjustSessionValidator {

    private Context context;
    @Inject
    public GAIDValidator(Context context) {
        this.context = context;
    }

    @Override
    public boolean passesValidation() {
        // Outcomes: a non-null id passes, and a repairable Play Services state also passes. A null
        // id, an IOException or Play Services being unavailable all fall through to false. Any
        // other exception is not caught here and reaches the caller.
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String adid = adInfo.getId();
            if (adid != null) {
                return true;
            }
        } catch (IOException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        } catch (GooglePlayServicesRepairableException e) {
            // a repairable Play Services state still counts as valid
            return true;
        }
        return false;
    }
}
