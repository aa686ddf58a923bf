/*
 * Builds a ScreenViewDispatch by handing a GATracker and an AuthProvider, each fetched from its
 * provider, to DataModule.provideDispatcher. The constructor stores the module and the providers,
 * and get() runs the lookups and the module call anew on each invocation.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.provider.AuthProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDispatcherFactory
  implements Factory<ScreenViewDispatch>
{
  private final DataModule module;
  private final Provider<GATracker> trackerProvider;
  private final Provider<AuthProvider> providerProvider;

  /**
   * The asserts reject null arguments only when Java assertions are enabled; otherwise a null is
   * kept and the failure appears on the first get().
   */
  public DataModule_ProvideDispatcherFactory(DataModule module, Provider<GATracker> trackerProvider, Provider<AuthProvider> providerProvider)
  {
    assert (module != null);
    this.module = module;
    assert (trackerProvider != null);
    this.trackerProvider = trackerProvider;
    assert (providerProvider != null);
    this.providerProvider = providerProvider;
  }

  @Override public ScreenViewDispatch get() {
    return Preconditions.checkNotNull(
        module.provideDispatcher(trackerProvider.get(), providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreenViewDispatch> create(DataModule module, Provider<GATracker> trackerProvider, Provider<AuthProvider> providerProvider) {
    return new DataModule_ProvideDispatcherFactory(module, trackerProvider, providerProvider);
  }
}
