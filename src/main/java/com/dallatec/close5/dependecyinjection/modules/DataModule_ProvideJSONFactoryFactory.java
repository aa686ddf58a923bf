/*
 * Produces a Retrofit Converter.Factory by passing the Jackson ObjectMapper from its provider to
 * DataModule.provideJSONFactory, and repeats both steps on each get().
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class DataModule_ProvideJSONFactoryFactory
  implements Factory<Converter.Factory>
{
  private final DataModule module;
  private final Provider<ObjectMapper> mapperProvider;

  public DataModule_ProvideJSONFactoryFactory(DataModule module, Provider<ObjectMapper> mapperProvider)
  {
    assert (module != null);
    this.module = module;
    assert (mapperProvider != null);
    this.mapperProvider = mapperProvider;
  }

  @Override public Converter.Factory get() {
    // The mapper is fetched first and handed on unchanged. Only the converter factory returned by
    // the module is checked, and a null one throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideJSONFactory(mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter.Factory> create(DataModule module, Provider<ObjectMapper> mapperProvider) {
    return new DataModule_ProvideJSONFactoryFactory(module, mapperProvider);
  }
}
