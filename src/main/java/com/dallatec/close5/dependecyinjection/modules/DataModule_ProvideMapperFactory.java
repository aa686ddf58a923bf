/*
 * Supplies the Jackson ObjectMapper from DataModule.provideMapper to the injection graph, and
 * turns a null result into a NullPointerException.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideMapperFactory implements Factory<ObjectMapper> {
  private final DataModule module;

  public DataModule_ProvideMapperFactory(DataModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails on the first get
    // call.
    assert module != null;
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return Preconditions.checkNotNull(
        module.provideMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(DataModule module) {
    return new DataModule_ProvideMapperFactory(module);
  }
}
