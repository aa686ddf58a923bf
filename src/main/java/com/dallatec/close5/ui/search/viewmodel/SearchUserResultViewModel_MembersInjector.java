/*
 * Fills SearchUserResultViewModel's two injected fields from providers. The constructor or create
 * stores the providers, and injectMembers pulls a value from each provider at call time and
 * assigns the repository and then the auth provider. The static helpers set one field at a time
 * and skip the null-instance check.
 */
package com.dallatec.close5.ui.search.viewmodel;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchUserResultViewModel_MembersInjector implements MembersInjector<SearchUserResultViewModel> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  private final Provider<AuthProvider> authProvider;

  public SearchUserResultViewModel_MembersInjector(Provider<UserRepository> mUserRepositoryProvider,
      Provider<AuthProvider> authProvider) {  
    // These asserts reject null providers only when JVM assertions are enabled; otherwise a null
    // provider fails later, in injectMembers.
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<SearchUserResultViewModel> create(Provider<UserRepository> mUserRepositoryProvider, Provider<AuthProvider> authProvider) {  
      return new SearchUserResultViewModel_MembersInjector(mUserRepositoryProvider, authProvider);
  }

  @Override
  public void injectMembers(SearchUserResultViewModel instance) {  
    // A null instance fails here, before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
    instance.authProvider = authProvider.get();
    
  }

  /**
   * Calls the provider on each use, so repeated injection gets whatever the provider returns at
   * that moment.
   */
  public static void injectMUserRepository(SearchUserResultViewModel instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectAuthProvider(SearchUserResultViewModel instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
