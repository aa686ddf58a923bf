/*
 * Fills SearchViewModel's auth provider and user repository fields from providers that are stored
 * at construction. injectMembers throws NullPointerException on a null instance; otherwise it
 * pulls one value from each provider and assigns the auth provider first, then the repository.
 */
package com.dallatec.close5.ui.search.viewmodel;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchViewModel_MembersInjector implements MembersInjector<SearchViewModel> {
  private final Provider<AuthProvider> authProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SearchViewModel_MembersInjector(Provider<AuthProvider> authProvider,
      Provider<UserRepository> userRepositoryProvider) {  
    // Checked only when JVM assertions are enabled; a null provider is otherwise stored and fails
    // on its first get call.
    assert authProvider != null;
    this.authProvider = authProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<SearchViewModel> create(Provider<AuthProvider> authProvider, Provider<UserRepository> userRepositoryProvider) {  
      return new SearchViewModel_MembersInjector(authProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchViewModel instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authProvider = authProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    
  }
}
