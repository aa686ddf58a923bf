/*
 * Builds a RouteManager by passing the AuthProvider supplied by its provider to
 * DataModule.provideRouteManager. Every get() fetches the AuthProvider and calls the module again.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.provider.AuthProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRouteManagerFactory
  implements Factory<RouteManager>
{
  private final DataModule module;
  /**
   * This field is a Provider of AuthProvider, and get() unwraps it once per call.
   */
  private final Provider<AuthProvider> providerProvider;

  public DataModule_ProvideRouteManagerFactory(DataModule module, Provider<AuthProvider> providerProvider)
  {
    assert (module != null);
    this.module = module;
    assert (providerProvider != null);
    this.providerProvider = providerProvider;
  }

  @Override public RouteManager get() {
    // A null RouteManager is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRouteManager(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RouteManager> create(DataModule module, Provider<AuthProvider> providerProvider) {
    return new DataModule_ProvideRouteManagerFactory(module, providerProvider);
  }
}
