/*
 * Creates a SessionsService by passing the Retrofit instance its provider yields to
 * DataModule.provideSessionsService. get() repeats the lookup and the module call each time.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.data.SessionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideSessionsServiceFactory
  implements Factory<SessionsService>
{
  private final DataModule module;
  private final Provider<Retrofit> apiAdapterProvider;

  public DataModule_ProvideSessionsServiceFactory(DataModule module, Provider<Retrofit> apiAdapterProvider)
  {
    assert (module != null);
    this.module = module;
    assert (apiAdapterProvider != null);
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override public SessionsService get() {
    // Only the module's result is null-checked here; the Retrofit goes to the module as the
    // provider returned it.
    return Preconditions.checkNotNull(
        module.provideSessionsService(apiAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionsService> create(DataModule module, Provider<Retrofit> apiAdapterProvider) {
    return new DataModule_ProvideSessionsServiceFactory(module, apiAdapterProvider);
  }
}
