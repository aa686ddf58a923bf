/*
 * Builds a Close5LocationProvider from an Android Context and a PreferenceManager, each taken from
 * its provider and passed to DataModule.provideLocationProvider. Construction fixes the module and
 * the providers. get() re-fetches both dependencies and calls the module every time, so any
 * sharing of one instance is left outside this class.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.Context;

import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.provider.location.Close5LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLocationProviderFactory
  implements Factory<Close5LocationProvider>
{
  private final DataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<PreferenceManager> preferencesProvider;

  /**
   * The asserts reject null arguments only when assertions are enabled at runtime; with them off,
   * a null module or provider fails on the first get().
   */
  public DataModule_ProvideLocationProviderFactory(DataModule module, Provider<Context> contextProvider, Provider<PreferenceManager> preferencesProvider)
  {
    assert (module != null);
    this.module = module;
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
    assert (preferencesProvider != null);
    this.preferencesProvider = preferencesProvider;
  }

  @Override public Close5LocationProvider get() {
    return Preconditions.checkNotNull(
        module.provideLocationProvider(contextProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Close5LocationProvider> create(DataModule module, Provider<Context> contextProvider, Provider<PreferenceManager> preferencesProvider) {
    return new DataModule_ProvideLocationProviderFactory(module, contextProvider, preferencesProvider);
  }
}
