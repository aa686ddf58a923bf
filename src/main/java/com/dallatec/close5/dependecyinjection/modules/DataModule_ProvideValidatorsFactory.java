/*
 * Supplies the list of AdjustSessionValidator objects built by DataModule.provideValidators from
 * an Android Context. get() takes the Context from its provider at call time rather than at
 * construction, then rejects a null list. create wraps the constructor, and the static proxy lets
 * a caller that already holds a module and a Context run the module method directly.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.Context;

import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class DataModule_ProvideValidatorsFactory implements Factory<ArrayList<AdjustSessionValidator>> {
  private final DataModule module;
  private final Provider<Context> contextProvider;

  public DataModule_ProvideValidatorsFactory(DataModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ArrayList<AdjustSessionValidator> get() {  
    // Each call builds a fresh list from a freshly fetched Context, so callers that keep the list
    // do not see later changes made through other calls.
    return Preconditions.checkNotNull(
        module.provideValidators(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArrayList<AdjustSessionValidator>> create(DataModule module, Provider<Context> contextProvider) {  
    return new DataModule_ProvideValidatorsFactory(module, contextProvider);
  }

  /**
   * Unlike get(), this skips the null check, so a null list would reach the caller unchanged.
   */
  public static ArrayList<AdjustSessionValidator> proxyProvideValidators(DataModule instance, Context context) {  
    return instance.provideValidators(context);
  }
}
