/*
 * Supplies the event Bus from DataModule.provideEventBus, calling the module on each get and
 * throwing on a null result.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideEventBusFactory implements Factory<Bus> {
  private final DataModule module;

  public DataModule_ProvideEventBusFactory(DataModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Bus get() {
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bus> create(DataModule module) {
    return new DataModule_ProvideEventBusFactory(module);
  }
}
