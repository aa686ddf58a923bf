/*
 * Dagger factory that constructs a new Close5LocationProvider on every get() call, using the
 * Context and PreferenceManager its two providers return at that time. Each call therefore repeats
 * the constructor's resource reads and GeoApiContext setup.
 */
package com.dallatec.close5.provider.location;

import android.content.Context;

import com.dallatec.close5.managers.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Close5LocationProvider_Factory implements Factory<Close5LocationProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<PreferenceManager> preferencesProvider;

  public Close5LocationProvider_Factory(Provider<Context> contextProvider, Provider<PreferenceManager> preferencesProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Close5LocationProvider get() {    
    // Arguments are passed in constructor order: Context first, then PreferenceManager.
    return new Close5LocationProvider(
        contextProvider.get(), preferencesProvider.get());
  }

  public static Factory<Close5LocationProvider> create(Provider<Context> contextProvider, Provider<PreferenceManager> preferencesProvider) {  
    return new Close5LocationProvider_Factory(contextProvider, preferencesProvider);
  }
}
