/*
 * Sets a SearchUserViewModel's mUserRepository from a Provider. create builds the injector, and
 * injectMembers does the assignment, calling the provider's get each time it runs.
 */
package com.dallatec.close5.ui.searchusers;

import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchUserViewModel_MembersInjector implements MembersInjector<SearchUserViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public SearchUserViewModel_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    // The assert only checks when assertions are enabled; otherwise a null provider is stored and
    // fails later at get.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<SearchUserViewModel> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new SearchUserViewModel_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchUserViewModel instance) {
    // Rejects a null target with a clear message before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = userRepositoryProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check on the instance.
   */
  public static void injectUserRepository(
      SearchUserViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.mUserRepository = userRepositoryProvider.get();
  }
}
