/*
 * Produces the item service interface from a Retrofit supplied by its provider, calling the
 * module's matching method on each get.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.EbayItemService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideEbayItemServiceFactory implements Factory<EbayItemService> {
  private final DataModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideEbayItemServiceFactory(DataModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    // The assert runs only with assertions on, so otherwise a null provider surfaces at the first
    // get.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EbayItemService get() {
    // A null service is not passed on: checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideEbayItemService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EbayItemService> create(DataModule module, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideEbayItemServiceFactory(module, retrofitProvider);
  }
}
