/*
 * Produces a PreferenceManager by handing SharedPreferences from its provider to
 * DataModule.providePreferenceManager, and does both again each time get() runs.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.SharedPreferences;

import com.dallatec.close5.managers.PreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePreferenceManagerFactory
  implements Factory<PreferenceManager>
{
  private final DataModule module;
  /**
   * Provider of the SharedPreferences passed whole to the module; this class keeps nothing it
   * returns between calls.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvidePreferenceManagerFactory(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider)
  {
    assert (module != null);
    this.module = module;
    assert (sharedPreferencesProvider != null);
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override public PreferenceManager get() {
    // A null PreferenceManager from the module raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePreferenceManager(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceManager> create(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvidePreferenceManagerFactory(module, sharedPreferencesProvider);
  }
}
