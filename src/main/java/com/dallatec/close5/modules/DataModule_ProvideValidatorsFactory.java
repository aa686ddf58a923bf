/*
 * Builds the ArrayList of AdjustSessionValidator objects by passing an Android Context from its
 * provider to DataModule.provideValidators. Both are called anew on each get().
 */
package com.dallatec.close5.modules;

import android.content.Context;

import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class DataModule_ProvideValidatorsFactory
  implements Factory<ArrayList<AdjustSessionValidator>>
{
  private final DataModule module;
  private final Provider<Context> contextProvider;

  public DataModule_ProvideValidatorsFactory(DataModule module, Provider<Context> contextProvider)
  {
    assert (module != null);
    this.module = module;
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
  }

  @Override public ArrayList<AdjustSessionValidator> get() {
    // An empty list passes the check. Only a null list from the module throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideValidators(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArrayList<AdjustSessionValidator>> create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideValidatorsFactory(module, contextProvider);
  }
}
