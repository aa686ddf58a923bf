/*
 * Supplies ItemAdapter instances by calling DatabaseModule.provideItemAdapter on each get(), which
 * creates a new ItemDbflow every time. get() rejects a null return. The static proxy calls the
 * same method without that check, and create wraps the constructor.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideItemAdapterFactory implements Factory<ItemAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideItemAdapterFactory(DatabaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ItemAdapter get() {  
    // Repeated calls never share an instance, because nothing is cached here or in the module
    // method.
    return Preconditions.checkNotNull(
        module.provideItemAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemAdapter> create(DatabaseModule module) {  
    return new DatabaseModule_ProvideItemAdapterFactory(module);
  }

  public static ItemAdapter proxyProvideItemAdapter(DatabaseModule instance) {  
    return instance.provideItemAdapter();
  }
}
