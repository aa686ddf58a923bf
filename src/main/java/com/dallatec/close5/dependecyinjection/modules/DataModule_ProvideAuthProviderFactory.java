/*
 * Yields the AuthProvider binding by reading SharedPreferences from its provider on each get() and
 * passing them to the module's provideAuthProvider. The constructor and the static create only
 * store the module and the provider, and the factory itself holds no built AuthProvider.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.SharedPreferences;

import com.dallatec.close5.provider.AuthProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAuthProviderFactory implements Factory<AuthProvider> {
  private final DataModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideAuthProviderFactory(
      DataModule module, Provider<SharedPreferences> preferencesProvider) {
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthProvider get() {
    // A null from provideAuthProvider becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideAuthProvider(preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthProvider> create(
      DataModule module, Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideAuthProviderFactory(module, preferencesProvider);
  }
}
