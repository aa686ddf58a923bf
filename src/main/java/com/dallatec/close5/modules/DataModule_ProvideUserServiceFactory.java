/*
 * Produces a UserService by passing the Retrofit instance from its provider to
 * DataModule.provideUserService, and repeats both steps on every get().
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.data.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideUserServiceFactory
  implements Factory<UserService>
{
  private final DataModule module;
  /**
   * Source of the Retrofit that the module uses to build the UserService. The constructor sets it
   * once, and the final field is never replaced.
   */
  private final Provider<Retrofit> apiAdapterProvider;

  public DataModule_ProvideUserServiceFactory(DataModule module, Provider<Retrofit> apiAdapterProvider)
  {
    assert (module != null);
    this.module = module;
    assert (apiAdapterProvider != null);
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override public UserService get() {
    return Preconditions.checkNotNull(
        module.provideUserService(apiAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserService> create(DataModule module, Provider<Retrofit> apiAdapterProvider) {
    return new DataModule_ProvideUserServiceFactory(module, apiAdapterProvider);
  }
}
