/*
 * Dagger factory that produces DeliveryService instances: get() takes a Retrofit from the injected
 * provider, passes it to the module's provideService, and rejects a null result. create() builds
 * the factory from the module and the Retrofit provider.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.DeliveryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DeliveryModule_ProvideServiceFactory implements Factory<DeliveryService> {
  private final DeliveryModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DeliveryModule_ProvideServiceFactory(DeliveryModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliveryService get() {  
    // Nothing is cached here, so each call requests a Retrofit again and calls provideService
    // again.
    return Preconditions.checkNotNull(
            module.provideService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeliveryService> create(DeliveryModule module, Provider<Retrofit> retrofitProvider) {  
    return new DeliveryModule_ProvideServiceFactory(module, retrofitProvider);
  }
}
