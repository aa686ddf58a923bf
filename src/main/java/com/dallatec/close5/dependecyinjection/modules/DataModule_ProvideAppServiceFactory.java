/*
 * Hands out the AppService binding. Every get() asks the Retrofit provider for an instance, passes
 * it to the module's provideAppService and rejects a null result. create is a static alternative
 * to the constructor.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.AppService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideAppServiceFactory implements Factory<AppService> {
  private final DataModule module;

  private final Provider<Retrofit> apiAdapterProvider;

  public DataModule_ProvideAppServiceFactory(
      DataModule module, Provider<Retrofit> apiAdapterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider surfaces
    // later, at get().
    assert module != null;
    this.module = module;
    assert apiAdapterProvider != null;
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override
  public AppService get() {
    return Preconditions.checkNotNull(
        module.provideAppService(apiAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppService> create(
      DataModule module, Provider<Retrofit> apiAdapterProvider) {
    return new DataModule_ProvideAppServiceFactory(module, apiAdapterProvider);
  }
}
