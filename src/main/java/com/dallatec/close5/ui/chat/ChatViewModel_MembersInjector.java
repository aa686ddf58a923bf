/*
 * Sets up a ChatViewModel by filling its fields from dependency providers. Each of the eight
 * providers is stored once by the constructor, which the static create factory wraps.
 * injectMembers then calls get() on every provider and writes the results into the matching fields
 * of the given instance. The static inject methods do the same for a single field, each taking its
 * provider as an argument. Whether a get() call yields a fresh or a shared object depends on how
 * that provider is bound, not on this class.
 */
package com.dallatec.close5.ui.chat;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.MessageRepository;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatViewModel_MembersInjector implements MembersInjector<ChatViewModel> {
  /**
   * These provider fields are final and read on every injectMembers call, so one injector can fill
   * any number of ChatViewModel instances.
   */
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<DbHelper> helperProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public ChatViewModel_MembersInjector(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<DbHelper> helperProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthProvider> authProvider,
      Provider<EventCourier> courierProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    // These assert lines only run when JVM assertions are enabled. Without them a null provider is
    // stored silently and fails later, with a NullPointerException at its get() call inside
    // injectMembers.
    assert messageRepositoryProvider != null;
    this.messageRepositoryProvider = messageRepositoryProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  /**
   * This factory just forwards to the constructor, with arguments in the same order. It returns
   * the MembersInjector interface, so callers do not depend on this concrete class.
   */
  public static MembersInjector<ChatViewModel> create(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<DbHelper> helperProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthProvider> authProvider,
      Provider<EventCourier> courierProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    return new ChatViewModel_MembersInjector(
        messageRepositoryProvider,
        helperProvider,
        itemRepositoryProvider,
        conversationRepositoryProvider,
        userRepositoryProvider,
        authProvider,
        courierProvider,
        screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(ChatViewModel instance) {
    // A null target is rejected before any provider is touched, so no get() call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this fixed order, one get() per provider per call. If a provider
    // throws, the fields assigned before it keep their new values and the later ones stay
    // untouched.
    instance.messageRepository = messageRepositoryProvider.get();
    instance.helper = helperProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.authProvider = authProvider.get();
    instance.courier = courierProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  /**
   * Unlike injectMembers, this and the other single-field helpers do not check the instance first.
   * A null instance fails on the field write, after get() has already run.
   */
  public static void injectMessageRepository(
      ChatViewModel instance, Provider<MessageRepository> messageRepositoryProvider) {
    instance.messageRepository = messageRepositoryProvider.get();
  }

  public static void injectHelper(ChatViewModel instance, Provider<DbHelper> helperProvider) {
    instance.helper = helperProvider.get();
  }

  public static void injectItemRepository(
      ChatViewModel instance, Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }

  public static void injectConversationRepository(
      ChatViewModel instance,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    instance.conversationRepository = conversationRepositoryProvider.get();
  }

  public static void injectUserRepository(
      ChatViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectAuthProvider(
      ChatViewModel instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectCourier(ChatViewModel instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectScreenViewDispatch(
      ChatViewModel instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }
}
