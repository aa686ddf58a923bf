/*
 * Sets ConversationMessageCenterViewModel's conversationRepository field from a provider under
 * Dagger's MembersInjector contract. The view model's constructor requests injection before any
 * repository use, and the package-private field lets this same-package class assign it directly.
 */
package com.dallatec.close5.ui.messagecenter;

import com.dallatec.close5.repository.ConversationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationMessageCenterViewModel_MembersInjector
    implements MembersInjector<ConversationMessageCenterViewModel> {
  private final Provider<ConversationRepository> conversationRepositoryProvider;

  public ConversationMessageCenterViewModel_MembersInjector(
      Provider<ConversationRepository> conversationRepositoryProvider) {
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  public static MembersInjector<ConversationMessageCenterViewModel> create(
      Provider<ConversationRepository> conversationRepositoryProvider) {
    return new ConversationMessageCenterViewModel_MembersInjector(conversationRepositoryProvider);
  }

  @Override
  public void injectMembers(ConversationMessageCenterViewModel instance) {
    // Rejecting null up front gives a clearer message than the bare NullPointerException the field
    // assignment would throw.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.conversationRepository = conversationRepositoryProvider.get();
  }

  /**
   * Static form for setting just this field from a given provider; unlike injectMembers it does
   * not check the instance for null.
   */
  public static void injectConversationRepository(
      ConversationMessageCenterViewModel instance,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    instance.conversationRepository = conversationRepositoryProvider.get();
  }
}
