/*
 * Supplies RecentSearchAdapter instances. Each get() calls
 * DatabaseModule.provideRecentSearchAdapter, which creates a new RecentSearchDbFlow, and turns a
 * null return into a NullPointerException. create wraps the constructor, and the static proxy
 * calls the module method directly without the null check.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.adapterinterfaces.RecentSearchAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideRecentSearchAdapterFactory implements Factory<RecentSearchAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideRecentSearchAdapterFactory(DatabaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RecentSearchAdapter get() {  
    // Because the binding is unscoped, the adapter given to DbHelper and one injected elsewhere
    // are separate objects.
    return Preconditions.checkNotNull(
        module.provideRecentSearchAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecentSearchAdapter> create(DatabaseModule module) {  
    return new DatabaseModule_ProvideRecentSearchAdapterFactory(module);
  }

  public static RecentSearchAdapter proxyProvideRecentSearchAdapter(DatabaseModule instance) {  
    return instance.provideRecentSearchAdapter();
  }
}
