/*
 * Supplies the list of Retrofit call adapter factories. Each get() calls the module's no-argument
 * provideCallAdapters and fails with a NullPointerException if it returns null.
 */
package com.dallatec.close5.dependecyinjection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import retrofit2.CallAdapter;

public final class DataModule_ProvideCallAdaptersFactory
    implements Factory<List<CallAdapter.Factory>> {
  private final DataModule module;

  public DataModule_ProvideCallAdaptersFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<CallAdapter.Factory> get() {
    // No dependency providers are involved, so the module alone decides what the list contains.
    return Preconditions.checkNotNull(
        module.provideCallAdapters(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<CallAdapter.Factory>> create(DataModule module) {
    return new DataModule_ProvideCallAdaptersFactory(module);
  }
}
