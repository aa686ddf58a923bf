/*
 * Implements Dagger's MembersInjector for SearchViewModel. It holds a Provider of UserRepository
 * and, on each injectMembers call, assigns a newly requested instance to the package-private
 * mUserRepository field.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchViewModel_MembersInjector implements MembersInjector<SearchViewModel> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public SearchViewModel_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    // Only enforced with JVM assertions on; otherwise a null provider surfaces at get().
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<SearchViewModel> create(Provider<UserRepository> mUserRepositoryProvider) {
      return new SearchViewModel_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchViewModel instance) {
    // Rejects a null target up front with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  /**
   * Writes the field directly for one instance and provider; there is no null check, so a null
   * instance throws on assignment.
   */
  public static void injectMUserRepository(SearchViewModel instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
