/*
 * Sets SessionRepository's sessionsService, preferences and authProvider fields from three
 * Providers. injectMembers sets all three on one instance, while each static inject method sets a
 * single field. Each call asks its provider again, so sharing of those objects across repositories
 * depends on the providers' scope.
 */
package com.dallatec.close5.repository;

import android.content.SharedPreferences;

import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionRepository_MembersInjector implements MembersInjector<SessionRepository> {
  private final Provider<SessionsService> sessionsServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AuthProvider> authProvider;

  public SessionRepository_MembersInjector(
      Provider<SessionsService> sessionsServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AuthProvider> authProvider) {
    // These asserts only run with assertions enabled; without them a null provider is kept and
    // fails on the first injection.
    assert sessionsServiceProvider != null;
    this.sessionsServiceProvider = sessionsServiceProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<SessionRepository> create(
      Provider<SessionsService> sessionsServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AuthProvider> authProvider) {
    return new SessionRepository_MembersInjector(
        sessionsServiceProvider, preferencesProvider, authProvider);
  }

  @Override
  public void injectMembers(SessionRepository instance) {
    // A null instance is rejected before any field is touched, so no provider is asked for a value
    // in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set one after another. If a provider throws, the fields before it stay set
    // and the ones after it stay unset.
    instance.sessionsService = sessionsServiceProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.authProvider = authProvider.get();
  }

  /**
   * These static methods have no null check, so a null instance or provider fails with a
   * NullPointerException on use.
   */
  public static void injectSessionsService(
      SessionRepository instance, Provider<SessionsService> sessionsServiceProvider) {
    instance.sessionsService = sessionsServiceProvider.get();
  }

  public static void injectPreferences(
      SessionRepository instance, Provider<SharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectAuthProvider(
      SessionRepository instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
