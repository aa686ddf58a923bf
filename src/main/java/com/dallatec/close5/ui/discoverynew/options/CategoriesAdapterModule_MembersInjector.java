/*
 * Assigns CategoriesAdapterModule's userService from a Provider, acting as Dagger's
 * MembersInjector for that class. injectMembers and injectUserService each take a fresh get() from
 * the provider, so whether modules share one service depends on the provider's scope.
 */
package com.dallatec.close5.ui.discoverynew.options;

import com.dallatec.close5.network.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesAdapterModule_MembersInjector
    implements MembersInjector<CategoriesAdapterModule> {
  private final Provider<UserService> userServiceProvider;

  public CategoriesAdapterModule_MembersInjector(Provider<UserService> userServiceProvider) {
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<CategoriesAdapterModule> create(
      Provider<UserService> userServiceProvider) {
    return new CategoriesAdapterModule_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(CategoriesAdapterModule instance) {
    // A null instance is rejected with a NullPointerException before any assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userService = userServiceProvider.get();
  }

  /**
   * Static variant that does the same assignment with no null check; it works only because
   * userService is non-private and in this package.
   */
  public static void injectUserService(
      CategoriesAdapterModule instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
