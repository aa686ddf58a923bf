/*
 * Supplies UserService instances by resolving the Retrofit provider on each get() and passing the
 * result to DataModule.provideUserService. A null return is turned into a NullPointerException
 * instead of being handed to the caller, and create only wraps the constructor.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final DataModule module;
  private final Provider<Retrofit> apiAdapterProvider;

  public DataModule_ProvideUserServiceFactory(DataModule module, Provider<Retrofit> apiAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert apiAdapterProvider != null;
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override
  public UserService get() {  
    // Both the provider and the module method run again on every call, so any reuse of the service
    // must come from scoping applied outside this factory.
    return Preconditions.checkNotNull(
        module.provideUserService(apiAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserService> create(DataModule module, Provider<Retrofit> apiAdapterProvider) {  
    return new DataModule_ProvideUserServiceFactory(module, apiAdapterProvider);
  }
}
