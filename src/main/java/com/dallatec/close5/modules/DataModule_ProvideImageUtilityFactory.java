/*
 * Supplies the ImageUtility returned by the no-argument DataModule.provideImageUtility of this
 * package. It keeps only the module and calls it on each get().
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.image.ImageUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideImageUtilityFactory
  implements Factory<ImageUtility>
{
  private final DataModule module;

  public DataModule_ProvideImageUtilityFactory(DataModule module)
  {
    assert (module != null);
    this.module = module;
  }

  @Override public ImageUtility get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideImageUtility(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageUtility> create(DataModule module) {
    return new DataModule_ProvideImageUtilityFactory(module);
  }
}
