/*
 * Turns a Retrofit instance from its provider into the network service type through the module's
 * provider method, once per get, and rejects a null service.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.EbayCloseBayEPNService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideEbayCloseBayEPNServiceFactory implements Factory<EbayCloseBayEPNService> {
  private final DataModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideEbayCloseBayEPNServiceFactory(DataModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EbayCloseBayEPNService get() {
    // retrofitProvider.get() runs on every call, so the provider wired in at create time decides
    // which Retrofit backs the service.
    return Preconditions.checkNotNull(
        module.provideEbayCloseBayEPNService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EbayCloseBayEPNService> create(DataModule module, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideEbayCloseBayEPNServiceFactory(module, retrofitProvider);
  }
}
