/*
 * Dagger factory that creates a fresh GAIDValidator on each get() call. It hands the new validator
 * the Context the wrapped provider returns at that moment and never reuses an instance.
 */
package com.dallatec.close5.provider.advertising.validator;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GAIDValidator_Factory implements Factory<GAIDValidator> {
  private final Provider<Context> contextProvider;

  public GAIDValidator_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GAIDValidator get() {    
    return new GAIDValidator(
        contextProvider.get());
  }

  public static Factory<GAIDValidator> create(Provider<Context> contextProvider) {  
    return new GAIDValidator_Factory(contextProvider);
  }
}
