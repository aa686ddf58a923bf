/*
 * Obtains a GATracker by feeding an Android Context and an AuthProvider, fetched from their
 * providers, into DataModule.provideGoogleAnalytics. get() redoes the lookups and the call each
 * time.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.Context;

import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.provider.AuthProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGoogleAnalyticsFactory
  implements Factory<GATracker>
{
  private final DataModule module;
  private final Provider<Context> contextProvider;
  /**
   * Like contextProvider, this field is a Provider; get() calls its get() to obtain the
   * AuthProvider instance.
   */
  private final Provider<AuthProvider> authProvider;

  public DataModule_ProvideGoogleAnalyticsFactory(DataModule module, Provider<Context> contextProvider, Provider<AuthProvider> authProvider)
  {
    assert (module != null);
    this.module = module;
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
    assert (authProvider != null);
    this.authProvider = authProvider;
  }

  @Override public GATracker get() {
    return Preconditions.checkNotNull(
        module.provideGoogleAnalytics(contextProvider.get(), authProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module and both providers in a new factory typed as
   * Factory<GATracker>.
   */
  public static Factory<GATracker> create(DataModule module, Provider<Context> contextProvider, Provider<AuthProvider> authProvider) {
    return new DataModule_ProvideGoogleAnalyticsFactory(module, contextProvider, authProvider);
  }
}
