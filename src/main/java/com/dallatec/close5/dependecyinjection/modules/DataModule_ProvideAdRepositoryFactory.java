/*
 * Exposes DataModule.provideAdRepository as a Dagger Factory. Each get() asks the module for an
 * EbayAdRepository and throws NullPointerException with the given message if null comes back. The
 * factory itself caches nothing, so each get() calls the module again.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.repository.EbayAdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideAdRepositoryFactory implements Factory<EbayAdRepository> {
  private final DataModule module;

  public DataModule_ProvideAdRepositoryFactory(DataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public EbayAdRepository get() {  
    return Preconditions.checkNotNull(
        module.provideAdRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EbayAdRepository> create(DataModule module) {
    return new DataModule_ProvideAdRepositoryFactory(module);
  }

  public static EbayAdRepository proxyProvideAdRepository(DataModule instance) {
    return instance.provideAdRepository();
  }
}
