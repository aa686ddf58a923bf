/*
 * Dagger members injector that sets RegistrationIntentService's authProvider and service fields
 * from two providers. injectMembers sets both fields, and the static helpers each set one field on
 * a given instance.
 */
package com.dallatec.close5.notification;

import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector
    implements MembersInjector<RegistrationIntentService> {
  private final Provider<AuthProvider> authProvider;
  private final Provider<UserService> serviceProvider;

  public RegistrationIntentService_MembersInjector(
      Provider<AuthProvider> authProvider, Provider<UserService> serviceProvider) {
    // The asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, at get().
    assert authProvider != null;
    this.authProvider = authProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<RegistrationIntentService> create(
      Provider<AuthProvider> authProvider, Provider<UserService> serviceProvider) {
    return new RegistrationIntentService_MembersInjector(authProvider, serviceProvider);
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authProvider = authProvider.get();
    instance.service = serviceProvider.get();
  }

  public static void injectAuthProvider(
      RegistrationIntentService instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectService(
      RegistrationIntentService instance, Provider<UserService> serviceProvider) {
    instance.service = serviceProvider.get();
  }
}
