/*
 * Produces an OkHttpClient by passing the interceptor list from its provider to the module's
 * client method. It has the same shape as DataModule_ProvideHttpClientFactory but calls a
 * different module method.
 */
package com.dallatec.close5.dependecyinjection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DataModule_ProvideEbayHttpClientFactory implements Factory<OkHttpClient> {
  private final DataModule module;
  private final Provider<List<Interceptor>> interceptorsProvider;

  public DataModule_ProvideEbayHttpClientFactory(DataModule module, Provider<List<Interceptor>> interceptorsProvider) {
    assert module != null;
    this.module = module;
    assert interceptorsProvider != null;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor list is fetched on each call, and a null client from the module throws.
    return Preconditions.checkNotNull(
        module.provideEbayHttpClient(interceptorsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(DataModule module, Provider<List<Interceptor>> interceptorsProvider) {
    return new DataModule_ProvideEbayHttpClientFactory(module, interceptorsProvider);
  }
}
