/*
 * Dagger factory that builds a new AuthProvider from the provided SharedPreferences on each get()
 * call.
 */
package com.dallatec.close5.provider;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthProvider_Factory implements Factory<AuthProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AuthProvider_Factory(Provider<SharedPreferences> preferencesProvider) {    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthProvider get() {
    // Each call runs the constructor, which also rewrites the stored login type.
    return new AuthProvider(preferencesProvider.get());
  }

  public static Factory<AuthProvider> create(
      Provider<SharedPreferences> preferencesProvider) {    return new AuthProvider_Factory(preferencesProvider);
  }
}
