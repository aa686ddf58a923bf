/*
 * Supplies the AdvertisingProvider binding. Each get() fetches a Context from its provider and
 * calls the module's provideAdProvider with it, so the implementation that method picks is chosen
 * anew on every call.
 */
package com.dallatec.close5.modules;

import android.content.Context;

import com.dallatec.close5.provider.interfaces.AdvertisingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAdProviderFactory implements Factory<AdvertisingProvider> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideAdProviderFactory(
      DataModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AdvertisingProvider get() {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(
        module.provideAdProvider(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdvertisingProvider> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideAdProviderFactory(module, contextProvider);
  }
}
