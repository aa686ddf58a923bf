/*
 * Implements Dagger's MembersInjector for SearchUserViewModel. It keeps a Provider of
 * UserRepository, and on each injection it writes a newly requested instance into the view model's
 * package-private userRepository field.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchUserViewModel_MembersInjector implements MembersInjector<SearchUserViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public SearchUserViewModel_MembersInjector(Provider<UserRepository> userRepositoryProvider) {  
    // Checked only when JVM assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<SearchUserViewModel> create(Provider<UserRepository> userRepositoryProvider) {  
      return new SearchUserViewModel_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchUserViewModel instance) {  
    // Fails fast with a clear message instead of an unexplained NullPointerException on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userRepository = userRepositoryProvider.get();
  }

  /**
   * Static form that writes the field without building an injector; a null instance fails on the
   * assignment itself.
   */
  public static void injectUserRepository(SearchUserViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }
}
