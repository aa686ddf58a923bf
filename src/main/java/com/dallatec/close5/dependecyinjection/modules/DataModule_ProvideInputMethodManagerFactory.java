/*
 * Hands out the InputMethodManager returned by DataModule.provideInputMethodManager. That method
 * takes no arguments, so the module reference is the only state kept.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideInputMethodManagerFactory
  implements Factory<InputMethodManager>
{
  private final DataModule module;

  public DataModule_ProvideInputMethodManagerFactory(DataModule module)
  {
    assert (module != null);
    this.module = module;
  }

  @Override public InputMethodManager get() {
    // A null manager from the module raises NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideInputMethodManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputMethodManager> create(DataModule module) {
    return new DataModule_ProvideInputMethodManagerFactory(module);
  }
}
