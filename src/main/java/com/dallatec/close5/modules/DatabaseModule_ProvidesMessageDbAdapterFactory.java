/*
 * Exposes DatabaseModule.providesMessageDbAdapter through the Factory interface. get() delegates
 * to the module each time, so every request yields a new MessageDbFlow typed as MessageAdapter.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesMessageDbAdapterFactory
    implements Factory<MessageAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesMessageDbAdapterFactory(DatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Preconditions.checkNotNull rejects a null from the module with a NullPointerException instead
   * of injecting null.
   */
  @Override
  public MessageAdapter get() {
    return Preconditions.checkNotNull(
        module.providesMessageDbAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageAdapter> create(DatabaseModule module) {
    return new DatabaseModule_ProvidesMessageDbAdapterFactory(module);
  }
}
