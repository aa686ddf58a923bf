/*
 * Supplies an ImagesService to the injection graph. Each get call fetches a Retrofit from its
 * provider, passes it to DataModule.provideImagesService and throws a NullPointerException if the
 * module returns null.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.ImagesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideImagesServiceFactory implements Factory<ImagesService> {
  private final DataModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideImagesServiceFactory(DataModule module, Provider<Retrofit> retrofitProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled; otherwise
    // a null argument surfaces on the first get call.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ImagesService get() {
    return Preconditions.checkNotNull(
        module.provideImagesService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagesService> create(DataModule module, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideImagesServiceFactory(module, retrofitProvider);
  }
}
