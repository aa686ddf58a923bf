/*
 * Supplies MessageAdapter instances by calling DatabaseModule.providesMessageDbAdapter on each
 * get(), which returns a new MessageDbFlow each time. get() rejects a null result. The static
 * proxy runs the same method without that check, and create wraps the constructor.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesMessageDbAdapterFactory implements Factory<MessageAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesMessageDbAdapterFactory(DatabaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageAdapter get() {  
    // The module method's name has the extra "s" (provides), and the call must match it exactly.
    return Preconditions.checkNotNull(
        module.providesMessageDbAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageAdapter> create(DatabaseModule module) {  
    return new DatabaseModule_ProvidesMessageDbAdapterFactory(module);
  }

  public static MessageAdapter proxyProvidesMessageDbAdapter(DatabaseModule instance) {  
    return instance.providesMessageDbAdapter();
  }
}
