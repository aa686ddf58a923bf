/*
 * Supplies a Retrofit instance on demand by pulling an OkHttpClient, a converter factory and a
 * list of call adapter factories from their providers and passing them to
 * DataModule.provideDeliveryAdapter. The module and the three providers are fixed at construction.
 * Every get() repeats the provider lookups and the module call, so any reuse of the Retrofit
 * object is left to the providers, the module or the caller.
 */
package com.dallatec.close5.dependecyinjection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DataModule_ProvideDeliveryAdapterFactory
  implements Factory<Retrofit>
{
  private final DataModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Converter.Factory> jsonConverterFactoryProvider;
  private final Provider<List<CallAdapter.Factory>> adaptersProvider;

  public DataModule_ProvideDeliveryAdapterFactory(DataModule module, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> jsonConverterFactoryProvider, Provider<List<CallAdapter.Factory>> adaptersProvider)
  {
    assert (module != null);
    this.module = module;
    assert (clientProvider != null);
    this.clientProvider = clientProvider;
    assert (jsonConverterFactoryProvider != null);
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
    assert (adaptersProvider != null);
    this.adaptersProvider = adaptersProvider;
  }

  @Override public Retrofit get() {
    // Arguments are fetched left to right, client first. A null result from the module throws
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideDeliveryAdapter(clientProvider.get(), jsonConverterFactoryProvider.get(), adaptersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(DataModule module, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> jsonConverterFactoryProvider, Provider<List<CallAdapter.Factory>> adaptersProvider) {
    return new DataModule_ProvideDeliveryAdapterFactory(module, clientProvider, jsonConverterFactoryProvider, adaptersProvider);
  }
}
