/*
 * Supplies UserAdapter instances by calling DatabaseModule.providesUserDbAdapter on each get(),
 * which creates a new UserDbFlow each time. get() throws on a null return. The static proxy calls
 * the module method without that check, and create wraps the constructor.
 */
package com.dallatec.close5.dependecyinjection.modules;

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
    // This is the first adapter resolved when DbHelper is assembled, so an exception here stops
    // that construction before any other adapter is created.
    return Preconditions.checkNotNull(
        module.providesUserDbAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAdapter> create(DatabaseModule module) {  
    return new DatabaseModule_ProvidesUserDbAdapterFactory(module);
  }

  public static UserAdapter proxyProvidesUserDbAdapter(DatabaseModule instance) {  
    return instance.providesUserDbAdapter();
  }
}
