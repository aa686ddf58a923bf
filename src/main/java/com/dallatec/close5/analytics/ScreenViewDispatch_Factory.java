/*
 * Dagger factory that builds a ScreenViewDispatch from the tracker and auth providers passed in.
 * The null checks are asserts, so they fire only when Java assertions are enabled.
 */
package com.dallatec.close5.analytics;

import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.provider.AuthProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenViewDispatch_Factory implements Factory<ScreenViewDispatch> {
  private final Provider<GATracker> trackerProvider;
  private final Provider<AuthProvider> providerProvider;

  public ScreenViewDispatch_Factory(
      Provider<GATracker> trackerProvider, Provider<AuthProvider> providerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public ScreenViewDispatch get() {
    // Each call asks both providers again and returns a fresh dispatcher with its own empty list
    // of sent screens, so deduplication is per returned instance.
    return new ScreenViewDispatch(trackerProvider.get(), providerProvider.get());
  }

  public static Factory<ScreenViewDispatch> create(
      Provider<GATracker> trackerProvider, Provider<AuthProvider> providerProvider) {
    return new ScreenViewDispatch_Factory(trackerProvider, providerProvider);
  }
}
