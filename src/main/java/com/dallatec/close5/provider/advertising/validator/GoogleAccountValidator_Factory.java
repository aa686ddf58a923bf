/*
 * Dagger factory that creates a new GoogleAccountValidator on each get() call. It pulls the
 * AccountManager from the wrapped provider every time instead of holding one itself, and the
 * constructor asserts that provider is non-null.
 */
package com.dallatec.close5.provider.advertising.validator;

import android.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleAccountValidator_Factory implements Factory<GoogleAccountValidator> {
  private final Provider<AccountManager> managerProvider;

  public GoogleAccountValidator_Factory(Provider<AccountManager> managerProvider) {  
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public GoogleAccountValidator get() {    
    return new GoogleAccountValidator(
        managerProvider.get());
  }

  public static Factory<GoogleAccountValidator> create(Provider<AccountManager> managerProvider) {  
    return new GoogleAccountValidator_Factory(managerProvider);
  }
}
