/*
 * Session check that passes when the device has at least one account registered under the Google
 * account type.
 */
package com.dallatec.close5.provider.advertising.validator;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;

import javax.inject.Inject;

public class GoogleAccountValidator implements AdjustSessionValidator {
    private AccountManager mAccountManager;

    @Inject
    public GoogleAccountValidator(AccountManager accountManager) {

        mAccountManager = accountManager;

    }

    @Override
    public boolean passesValidation() {
        // Only whether the returned array is empty decides the result; which accounts are present,
        // and how many, is ignored.
        final Account[] gaAccounts = mAccountManager.getAccountsByType("com.google");
        if (gaAccounts.length == 0) {
            return false;
        } else {
            return true;
        }
    }

}
