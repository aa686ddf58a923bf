/*
 * Creates an ItemService by passing a Retrofit instance supplied by its provider to
 * DataModule.provideItemService. Each get() looks up the Retrofit again and calls the module.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.ItemService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideItemServiceFactory
  implements Factory<ItemService>
{
  private final DataModule module;
  /**
   * Source of the Retrofit instance passed to the module. Which Retrofit it yields is set by the
   * provider handed to the constructor.
   */
  private final Provider<Retrofit> apiAdapterProvider;

  public DataModule_ProvideItemServiceFactory(DataModule module, Provider<Retrofit> apiAdapterProvider)
  {
    assert (module != null);
    this.module = module;
    assert (apiAdapterProvider != null);
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override public ItemService get() {
    return Preconditions.checkNotNull(
        module.provideItemService(apiAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemService> create(DataModule module, Provider<Retrofit> apiAdapterProvider) {
    return new DataModule_ProvideItemServiceFactory(module, apiAdapterProvider);
  }
}
