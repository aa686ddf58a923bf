/*
 * Wraps DataModule.provideSessionRepository as a Factory so the injection graph can get a
 * SessionRepository. Each get calls the module once and throws a NullPointerException if it
 * returns null.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideSessionRepositoryFactory implements Factory<SessionRepository> {
  private final DataModule module;

  public DataModule_ProvideSessionRepositoryFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SessionRepository get() {
    return Preconditions.checkNotNull(
        module.provideSessionRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on every call, typed as Factory<SessionRepository>.
   */
  public static Factory<SessionRepository> create(DataModule module) {
    return new DataModule_ProvideSessionRepositoryFactory(module);
  }
}
