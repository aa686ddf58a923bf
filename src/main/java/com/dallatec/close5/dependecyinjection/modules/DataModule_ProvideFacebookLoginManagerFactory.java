/*
 * Supplies the app's login manager from a module method that takes no arguments, calling it on
 * each get. Any caching belongs to the module or the component, not to this class.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.ui.login.FacebookLoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideFacebookLoginManagerFactory implements Factory<FacebookLoginManager> {
  private final DataModule module;

  public DataModule_ProvideFacebookLoginManagerFactory(DataModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public FacebookLoginManager get() {
    return Preconditions.checkNotNull(
        module.provideFacebookLoginManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacebookLoginManager> create(DataModule module) {
    return new DataModule_ProvideFacebookLoginManagerFactory(module);
  }
}
