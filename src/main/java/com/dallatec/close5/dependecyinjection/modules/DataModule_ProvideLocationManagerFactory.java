/*
 * Hands out the LocationManager that DataModule.provideLocationManager builds, and throws a
 * NullPointerException if the module returns null.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final DataModule module;

  public DataModule_ProvideLocationManagerFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LocationManager get() {
    // get keeps no copy of the result, so each call asks the module again.
    return Preconditions.checkNotNull(
        module.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationManager> create(DataModule module) {
    return new DataModule_ProvideLocationManagerFactory(module);
  }
}
