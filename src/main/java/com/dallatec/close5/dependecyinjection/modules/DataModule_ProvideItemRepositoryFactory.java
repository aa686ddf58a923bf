/*
 * Yields the ItemRepository built by the no-argument DataModule.provideItemRepository. It calls
 * that method afresh on every get() and keeps nothing but the module.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.repository.ItemRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideItemRepositoryFactory
  implements Factory<ItemRepository>
{
  private final DataModule module;

  public DataModule_ProvideItemRepositoryFactory(DataModule module)
  {
    assert (module != null);
    this.module = module;
  }

  @Override public ItemRepository get() {
    // A null repository from the module is turned into a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(
        module.provideItemRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemRepository> create(DataModule module) {
    return new DataModule_ProvideItemRepositoryFactory(module);
  }
}
