/*
 * Supplies an AdjustManager to Dagger on request. The constructor stores the module and three
 * providers, and each get() pulls a Context, an AuthProvider and the validator list from those
 * providers and passes them to the module's provideAdjustManager. The static create is a
 * construction path that callers can use instead of new. The factory keeps no instance, so a get()
 * call creates an AdjustManager only once if whatever wraps this factory caches it.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.Context;

import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class DataModule_ProvideAdjustManagerFactory implements Factory<AdjustManager> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<ArrayList<AdjustSessionValidator>> validatorsProvider;

  public DataModule_ProvideAdjustManagerFactory(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProvider,
      Provider<ArrayList<AdjustSessionValidator>> validatorsProvider) {
    // These asserts check only when Java assertions are enabled. Without them, a null module or
    // provider is stored here and fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert validatorsProvider != null;
    this.validatorsProvider = validatorsProvider;
  }

  @Override
  public AdjustManager get() {
    return Preconditions.checkNotNull(
        module.provideAdjustManager(
            contextProvider.get(), authProvider.get(), validatorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdjustManager> create(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProvider,
      Provider<ArrayList<AdjustSessionValidator>> validatorsProvider) {
    return new DataModule_ProvideAdjustManagerFactory(
        module, contextProvider, authProvider, validatorsProvider);
  }
}
