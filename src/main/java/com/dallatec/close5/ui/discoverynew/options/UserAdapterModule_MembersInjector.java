/*
 * Sets the userService field of a UserAdapterModule from a Provider, asking the provider for a
 * value on every injection.
 */
package com.dallatec.close5.ui.discoverynew.options;

import com.dallatec.close5.network.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAdapterModule_MembersInjector implements MembersInjector<UserAdapterModule> {
  private final Provider<UserService> userServiceProvider;

  public UserAdapterModule_MembersInjector(Provider<UserService> userServiceProvider) {
    // Assertions run only when enabled on the VM, so a null provider may otherwise pass here.
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<UserAdapterModule> create(Provider<UserService> userServiceProvider) {
    return new UserAdapterModule_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(UserAdapterModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userService = userServiceProvider.get();
  }

  /**
   * Same assignment as injectMembers, but without the null check on the instance.
   */
  public static void injectUserService(UserAdapterModule instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
