/*
 * Session check that delegates entirely to Utils.isPlayAvailable with the injected Context and
 * passes exactly when that helper returns true. Nothing is cached, so each call asks again.
 */
package com.dallatec.close5.provider.advertising.validator;

import android.content.Context;

import com.dallatec.close5.Utils;
import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;

import javax.inject.Inject;

public class GooglePlayServicesValidator implements AdjustSessionValidator {
    private Context context;

    @Inject
    public GooglePlayServicesValidator(Context context) {
        this.context = context;
    }

    @Override
    public boolean passesValidation() {
        return Utils.isPlayAvailable(context);
    }
}
