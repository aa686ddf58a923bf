/*
 * Creates a Retrofit through DataModule.provideImageServerAdapter, handing it an OkHttpClient, a
 * converter factory and a list of call adapter factories taken from three providers.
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

public final class DataModule_ProvideImageServerAdapterFactory implements Factory<Retrofit> {
  private final DataModule module;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Converter.Factory> jsonProvider;
  private final Provider<List<CallAdapter.Factory>> callsProvider;

  public DataModule_ProvideImageServerAdapterFactory(DataModule module, Provider<OkHttpClient> httpClientProvider, Provider<Converter.Factory> jsonProvider, Provider<List<CallAdapter.Factory>> callsProvider) {
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert jsonProvider != null;
    this.jsonProvider = jsonProvider;
    assert callsProvider != null;
    this.callsProvider = callsProvider;
  }

  @Override
  public Retrofit get() {
    // All three providers are asked on each get, in argument order, before the module runs. A null
    // from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideImageServerAdapter(httpClientProvider.get(), jsonProvider.get(), callsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same four arguments as the constructor and returns a new factory on each call.
   */
  public static Factory<Retrofit> create(DataModule module, Provider<OkHttpClient> httpClientProvider, Provider<Converter.Factory> jsonProvider, Provider<List<CallAdapter.Factory>> callsProvider) {
    return new DataModule_ProvideImageServerAdapterFactory(module, httpClientProvider, jsonProvider, callsProvider);
  }
}
