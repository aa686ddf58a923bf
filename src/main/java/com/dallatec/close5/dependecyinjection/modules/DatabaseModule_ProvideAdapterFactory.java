/*
 * Supplies NotificationAdapter instances by calling DatabaseModule.provideAdapter on each get(),
 * so every call yields a new object. A null return becomes a NullPointerException. The static
 * proxy calls the same method without that check, and create wraps the constructor.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.adapterinterfaces.NotificationAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideAdapterFactory implements Factory<NotificationAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideAdapterFactory(DatabaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationAdapter get() {  
    return Preconditions.checkNotNull(
        module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationAdapter> create(DatabaseModule module) {  
    return new DatabaseModule_ProvideAdapterFactory(module);
  }

  /**
   * Bypasses the null check made in get(), so a null from the module would be returned as is.
   */
  public static NotificationAdapter proxyProvideAdapter(DatabaseModule instance) {  
    return instance.provideAdapter();
  }
}
