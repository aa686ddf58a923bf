/*
 * Dagger factory for AdjustManager: get pulls the validator list, context and auth provider from
 * their providers, constructs a new manager and then runs the members injector on it. Because the
 * constructor already starts validation, each get call yields a manager that starts its own
 * validation run.
 */
package com.dallatec.close5.analytics.trackers;

import android.content.Context;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.ArrayList;

import javax.inject.Provider;

public final class AdjustManager_Factory implements Factory<AdjustManager> {
  private final MembersInjector<AdjustManager> adjustManagerMembersInjector;
  private final Provider<ArrayList<AdjustSessionValidator>> validatorsProvider;
  private final Provider<Context> contextProvider;
  private final Provider<AuthProvider> authProvider;

  public AdjustManager_Factory(
      MembersInjector<AdjustManager> adjustManagerMembersInjector,
      Provider<ArrayList<AdjustSessionValidator>> validatorsProvider,
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProvider) {
    // These null checks are asserts, so they fire only when Java assertions are enabled.
    assert adjustManagerMembersInjector != null;
    this.adjustManagerMembersInjector = adjustManagerMembersInjector;
    assert validatorsProvider != null;
    this.validatorsProvider = validatorsProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  @Override
  public AdjustManager get() {
    // Member injection happens after construction, so injected fields are not yet set while the
    // constructor begins validation.
    return MembersInjectors.injectMembers(
        adjustManagerMembersInjector,
        new AdjustManager(
            validatorsProvider.get(), contextProvider.get(), authProvider.get()));
  }

  public static Factory<AdjustManager> create(
      MembersInjector<AdjustManager> adjustManagerMembersInjector,
      Provider<ArrayList<AdjustSessionValidator>> validatorsProvider,
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProvider) {
    return new AdjustManager_Factory(
        adjustManagerMembersInjector, validatorsProvider, contextProvider, authProvider);
  }
}
