/*
 * Creates an EventService from SharedPreferences and an AnalyticsService, each obtained from a
 * provider and passed to DataModule.provideEventService. The module and providers are set once in
 * the constructor. Each time get() is invoked it re-queries both providers and calls the module.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.SharedPreferences;

import com.dallatec.close5.network.AnalyticsService;
import com.dallatec.close5.service.EventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideEventServiceFactory
  implements Factory<EventService>
{
  private final DataModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<AnalyticsService> serviceProvider;

  public DataModule_ProvideEventServiceFactory(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<AnalyticsService> serviceProvider)
  {
    assert (module != null);
    this.module = module;
    assert (sharedPreferencesProvider != null);
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert (serviceProvider != null);
    this.serviceProvider = serviceProvider;
  }

  @Override public EventService get() {
    // Shared preferences are fetched before the analytics service, in the module method's
    // parameter order. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideEventService(sharedPreferencesProvider.get(), serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventService> create(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<AnalyticsService> serviceProvider) {
    return new DataModule_ProvideEventServiceFactory(module, sharedPreferencesProvider, serviceProvider);
  }
}
