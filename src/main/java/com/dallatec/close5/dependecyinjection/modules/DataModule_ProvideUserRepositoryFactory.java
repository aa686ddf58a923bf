/*
 * Supplies the UserRepository that DataModule.provideUserRepository builds, calling the module on
 * every get and throwing a NullPointerException if it returns null.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final DataModule module;

  public DataModule_ProvideUserRepositoryFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserRepository get() {
    // The message names the rule that was broken: a @Provides method not marked @Nullable may not
    // return null.
    return Preconditions.checkNotNull(
        module.provideUserRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRepository> create(DataModule module) {
    return new DataModule_ProvideUserRepositoryFactory(module);
  }
}
