/*
 * Adapts DatabaseModule.provideItemAdapter to the Factory interface, calling the module method on
 * every get(), so each request yields a new ItemAdapter.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideItemAdapterFactory
    implements Factory<ItemAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideItemAdapterFactory(DatabaseModule module) {
    // Only enforced when assertions are enabled with -ea; otherwise a null module surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ItemAdapter get() {
    return Preconditions.checkNotNull(
        module.provideItemAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemAdapter> create(DatabaseModule module) {
    return new DatabaseModule_ProvideItemAdapterFactory(module);
  }
}
