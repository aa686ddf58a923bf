/*
 * Adapts one DataModule method to Dagger's Factory interface, so the formatter is handed out
 * through a uniform get() call.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.view.utils.PhoneNumberFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PhoneNumberFormatter from providePhoneNumberFormatter, which takes no arguments.
 */
public final class DataModule_ProvidePhoneNumberFormatterFactory
  implements Factory<PhoneNumberFormatter>
{
  private final DataModule module;

  public DataModule_ProvidePhoneNumberFormatterFactory(DataModule module)
  {
    // This check runs only with assertions enabled. Otherwise a null module is stored and fails
    // with NullPointerException at the first get().
    assert (module != null);
    this.module = module;
  }

  @Override public PhoneNumberFormatter get() {
    // Each get() calls the module. A null formatter throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePhoneNumberFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory as the constructor, but typed as Factory<PhoneNumberFormatter>.
   */
  public static Factory<PhoneNumberFormatter> create(DataModule module) {
    return new DataModule_ProvidePhoneNumberFormatterFactory(module);
  }
}
