/*
 * Produces the AnalyticsService binding. Each get() fetches a Retrofit instance from its provider
 * and hands it to the module's provideAnalyticsService, and create is a static shortcut for the
 * constructor.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final DataModule module;

  private final Provider<Retrofit> apiAdapterProvider;

  public DataModule_ProvideAnalyticsServiceFactory(
      DataModule module, Provider<Retrofit> apiAdapterProvider) {
    assert module != null;
    this.module = module;
    assert apiAdapterProvider != null;
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override
  public AnalyticsService get() {
    // checkNotNull throws a NullPointerException with the given message if the module method
    // returns null, so a null never reaches the caller.
    return Preconditions.checkNotNull(
        module.provideAnalyticsService(apiAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsService> create(
      DataModule module, Provider<Retrofit> apiAdapterProvider) {
    return new DataModule_ProvideAnalyticsServiceFactory(module, apiAdapterProvider);
  }
}
