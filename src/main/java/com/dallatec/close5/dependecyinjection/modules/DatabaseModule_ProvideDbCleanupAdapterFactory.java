/*
 * Supplies DbCleanupAdapter instances. Each get() calls DatabaseModule.provideDbCleanupAdapter,
 * which builds a new DbCleaner, and rejects a null result with a NullPointerException. The static
 * proxy calls the same method but leaves out that null check.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.adapterinterfaces.DbCleanupAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideDbCleanupAdapterFactory implements Factory<DbCleanupAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideDbCleanupAdapterFactory(DatabaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DbCleanupAdapter get() {  
    // When DbHelper is built, this method runs once through its provider, and that one cleaner
    // stays inside the singleton helper.
    return Preconditions.checkNotNull(
        module.provideDbCleanupAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DbCleanupAdapter> create(DatabaseModule module) {  
    return new DatabaseModule_ProvideDbCleanupAdapterFactory(module);
  }

  public static DbCleanupAdapter proxyProvideDbCleanupAdapter(DatabaseModule instance) {  
    return instance.provideDbCleanupAdapter();
  }
}
