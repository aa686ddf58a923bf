/*
 * Provides a DeepLinkManager. Each get() fetches an AuthProvider and a Context from two providers
 * and passes them, in that order, to the module's provideDeepLinkManager. The constructor stores
 * the module and both providers, and the static create just calls it. A null result from the
 * module is rejected with a NullPointerException.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.Context;

import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDeepLinkManagerFactory implements Factory<DeepLinkManager> {
  private final DataModule module;

  private final Provider<AuthProvider> providerProvider;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideDeepLinkManagerFactory(
      DataModule module,
      Provider<AuthProvider> providerProvider,
      Provider<Context> contextProvider) {
    // The asserts check inputs only when assertions are enabled. With them off, nulls are stored
    // here and fail at get().
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeepLinkManager get() {
    return Preconditions.checkNotNull(
        module.provideDeepLinkManager(providerProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeepLinkManager> create(
      DataModule module,
      Provider<AuthProvider> providerProvider,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideDeepLinkManagerFactory(
        module, providerProvider, contextProvider);
  }
}
