/*
 * Sets the UserRepository field of a UserHistoryViewModel from a Dagger provider and asks the
 * provider for a value again on each injection. The static injectUserRepository does the same
 * assignment without checking the instance for null.
 */
package com.dallatec.close5.ui.useractivitycenter;

import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserHistoryViewModel_MembersInjector implements MembersInjector<UserHistoryViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UserHistoryViewModel_MembersInjector(Provider<UserRepository> userRepositoryProvider) {  
    // This check only runs when assertions are enabled; otherwise a null provider fails later, at
    // its get() call.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<UserHistoryViewModel> create(Provider<UserRepository> userRepositoryProvider) {  
    return new UserHistoryViewModel_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(UserHistoryViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectUserRepository(
      UserHistoryViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }
}
