/*
 * Builds the Retrofit binding from three inputs fetched on each get(): an OkHttpClient, a JSON
 * Converter.Factory and the list of CallAdapter.Factory objects. All three are forwarded to the
 * module's provideApiAdapter. The constructor and the static create only store the module and the
 * providers. No instance is kept, so each get() returns whatever the module method produces for
 * that call.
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

public final class DataModule_ProvideApiAdapterFactory implements Factory<Retrofit> {
  private final DataModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> jsonConverterFactoryProvider;

  private final Provider<List<CallAdapter.Factory>> adaptersProvider;

  public DataModule_ProvideApiAdapterFactory(
      DataModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider,
      Provider<List<CallAdapter.Factory>> adaptersProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jsonConverterFactoryProvider != null;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
    assert adaptersProvider != null;
    this.adaptersProvider = adaptersProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client provider is queried before the
    // converter and adapter-list providers. A null result from provideApiAdapter raises a
    // NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideApiAdapter(
            clientProvider.get(), jsonConverterFactoryProvider.get(), adaptersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      DataModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider,
      Provider<List<CallAdapter.Factory>> adaptersProvider) {
    return new DataModule_ProvideApiAdapterFactory(
        module, clientProvider, jsonConverterFactoryProvider, adaptersProvider);
  }
}
