/*
 * Exposes DatabaseModule.providesUserDbAdapter as a Factory<UserAdapter>, calling the module
 * method on every get() and keeping no instance of its own.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.db.adapterinterfaces.UserAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesUserDbAdapterFactory implements Factory<UserAdapter> {
  private final DatabaseModule module;
  public DatabaseModule_ProvidesUserDbAdapterFactory(DatabaseModule module) {
    assert module != null;
    this.module = module;
  }
  @Override
  public UserAdapter get() {
    return Preconditions.checkNotNull(
        module.providesUserDbAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
  /**
   * Same as calling the constructor; the module must be non-null, though that is only asserted
   * when assertions are enabled.
   */
  public static Factory<UserAdapter> create(DatabaseModule module) {
    return new DatabaseModule_ProvidesUserDbAdapterFactory(module);
  }
}
