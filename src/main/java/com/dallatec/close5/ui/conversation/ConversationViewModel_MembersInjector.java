/*
 * Fills the three repository fields of a ConversationViewModel from providers. The constructor, or
 * create(), keeps one provider per repository. injectMembers then calls get() on each provider and
 * writes the result into the target, in the order conversation, user, item. The static inject
 * methods set a single field from a provider passed in, without an injector instance.
 */
package com.dallatec.close5.ui.conversation;

import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationViewModel_MembersInjector implements MembersInjector<ConversationViewModel> {
  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  public ConversationViewModel_MembersInjector(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    // assert checks only when assertions are enabled at runtime; otherwise a null provider is
    // stored and fails later, when injectMembers calls get().
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  public static MembersInjector<ConversationViewModel> create(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new ConversationViewModel_MembersInjector(
        conversationRepositoryProvider, userRepositoryProvider, itemRepositoryProvider);
  }

  @Override
  public void injectMembers(ConversationViewModel instance) {
    // A null target is rejected up front, so the error names the cause instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether two view models share a repository depends on how
    // each provider scopes its instances.
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
  }

  /**
   * The static helpers do not check instance for null; a null instance fails on the field write.
   */
  public static void injectConversationRepository(
      ConversationViewModel instance,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    instance.conversationRepository = conversationRepositoryProvider.get();
  }

  public static void injectUserRepository(
      ConversationViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectItemRepository(
      ConversationViewModel instance, Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }
}
