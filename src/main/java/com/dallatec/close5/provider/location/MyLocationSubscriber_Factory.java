/*
 * Dagger factory that builds a new MyLocationSubscriber on every get call, pulling the
 * LocationManager, Context and ComputationLooperManager from their providers at that moment.
 */
package com.dallatec.close5.provider.location;

import android.content.Context;
import android.location.LocationManager;

import com.dallatec.close5.managers.ComputationLooperManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyLocationSubscriber_Factory implements Factory<MyLocationSubscriber> {
  private final Provider<LocationManager> managerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ComputationLooperManager> looperManagerProvider;

  public MyLocationSubscriber_Factory(
      Provider<LocationManager> managerProvider,
      Provider<Context> contextProvider,
      Provider<ComputationLooperManager> looperManagerProvider) {
    // Asserts run only when the JVM has assertions enabled; otherwise a null provider is stored
    // and throws later in get.
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert looperManagerProvider != null;
    this.looperManagerProvider = looperManagerProvider;
  }

  @Override
  public MyLocationSubscriber get() {
    // Nothing is cached: each call asks every provider again and returns a separate instance with
    // its own selectedProvider state.
    return new MyLocationSubscriber(
        managerProvider.get(), contextProvider.get(), looperManagerProvider.get());
  }

  public static Factory<MyLocationSubscriber> create(
      Provider<LocationManager> managerProvider,
      Provider<Context> contextProvider,
      Provider<ComputationLooperManager> looperManagerProvider) {
    // Static shortcut for the constructor, returned as a typed Factory.
    return new MyLocationSubscriber_Factory(managerProvider, contextProvider, looperManagerProvider);
  }
}
