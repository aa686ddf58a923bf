/*
 * Dagger MembersInjector that fills MainAdapterModule's userRepository and authProvider fields
 * from two Providers. injectMembers sets both fields and throws NullPointerException for a null
 * target. The static injectUserRepository and injectAuthProvider each set one field without that
 * check. create wraps the constructor. The asserts on the providers only act when assertions are
 * enabled, so a null provider otherwise fails later, when get() is called.
 */
package com.dallatec.close5.ui.discoverynew.options;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainAdapterModule_MembersInjector implements MembersInjector<MainAdapterModule> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthProvider> authProvider;

  public MainAdapterModule_MembersInjector(Provider<UserRepository> userRepositoryProvider, Provider<AuthProvider> authProvider) {
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<MainAdapterModule> create(Provider<UserRepository> userRepositoryProvider, Provider<AuthProvider> authProvider) {
    return new MainAdapterModule_MembersInjector(userRepositoryProvider, authProvider);
  }

  @Override
  public void injectMembers(MainAdapterModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields must be set before MainAdapterModule fetches or handles onFetched, since
    // fetchMethod uses userRepository and onFetched uses authProvider.
    instance.userRepository = userRepositoryProvider.get();
    instance.authProvider = authProvider.get();
  }

  public static void injectUserRepository(MainAdapterModule instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectAuthProvider(MainAdapterModule instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
