/*
 * Dagger factory that builds a new GooglePlayServicesValidator on every get() call. It fetches the
 * Context from the wrapped provider at call time, so each validator gets whichever Context the
 * provider supplies then.
 */
package com.dallatec.close5.provider.advertising.validator;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePlayServicesValidator_Factory implements Factory<GooglePlayServicesValidator> {
  private final Provider<Context> contextProvider;

  public GooglePlayServicesValidator_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePlayServicesValidator get() {    
    return new GooglePlayServicesValidator(
        contextProvider.get());
  }

  public static Factory<GooglePlayServicesValidator> create(Provider<Context> contextProvider) {  
    return new GooglePlayServicesValidator_Factory(contextProvider);
  }
}
