/*
 * Turns a Retrofit instance from its provider into a DeliveryService via
 * DeliveryModule.provideService, which calls Retrofit.create. The provider is typed as plain
 * Retrofit here. Matching it to the @Endpoint qualifier on the module parameter is left to whoever
 * constructs this factory.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.data.DeliveryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DeliveryModule_ProvideServiceFactory implements Factory<DeliveryService> {
  private final DeliveryModule module;
  private final Provider<Retrofit> adapterProvider;
  public DeliveryModule_ProvideServiceFactory(
      DeliveryModule module, Provider<Retrofit> adapterProvider) {
    assert module != null;
    this.module = module;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }
  /**
   * Each call resolves the Retrofit provider and creates a new service; a null result throws
   * NullPointerException.
   */
  @Override
  public DeliveryService get() {
    return Preconditions.checkNotNull(
        module.provideService(adapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  public static Factory<DeliveryService> create(
      DeliveryModule module, Provider<Retrofit> adapterProvider) {
    return new DeliveryModule_ProvideServiceFactory(module, adapterProvider);
  }
}
