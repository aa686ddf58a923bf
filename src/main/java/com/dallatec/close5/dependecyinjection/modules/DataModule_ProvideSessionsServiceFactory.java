/*
 * Supplies SessionsService instances to the dependency graph. Each get() first pulls a Retrofit
 * instance from the injected provider, then passes it to DataModule.provideSessionsService, and
 * throws if the module returns null. The static create method only wraps the constructor.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.SessionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideSessionsServiceFactory implements Factory<SessionsService> {
  private final DataModule module;
  private final Provider<Retrofit> apiAdapterProvider;

  public DataModule_ProvideSessionsServiceFactory(DataModule module, Provider<Retrofit> apiAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert apiAdapterProvider != null;
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override
  public SessionsService get() {  
    // Nothing is cached here, so every call asks the provider again and runs the module method
    // again. A null result raises a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideSessionsService(apiAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionsService> create(DataModule module, Provider<Retrofit> apiAdapterProvider) {  
    return new DataModule_ProvideSessionsServiceFactory(module, apiAdapterProvider);
  }
}
