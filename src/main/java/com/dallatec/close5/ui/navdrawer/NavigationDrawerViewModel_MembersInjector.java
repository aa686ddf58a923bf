package com.dallatec.close5.ui.navdrawer;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerViewModel_MembersInjector implements MembersInjector<NavigationDrawerViewModel> {
  private final Provider<ConversationRepository> conversationRepositoryProvider;
  private final Provider<AuthProvider> authProvider;

  public NavigationDrawerViewModel_MembersInjector(Provider<ConversationRepository> conversationRepositoryProvider, Provider<AuthProvider> authProvider) {
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<NavigationDrawerViewModel> create(Provider<ConversationRepository> conversationRepositoryProvider, Provider<AuthProvider> authProvider) {
    return new NavigationDrawerViewModel_MembersInjector(conversationRepositoryProvider, authProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.authProvider = authProvider.get();
  }

  public static void injectConversationRepository(NavigationDrawerViewModel instance, Provider<ConversationRepository> conversationRepositoryProvider) {
    instance.conversationRepository = conversationRepositoryProvider.get();
  }

  public static void injectAuthProvider(NavigationDrawerViewModel instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
