/*
 * Fills the dependency fields of a ChatActivity from eight Dagger providers. The providers are
 * taken once, through the constructor or the create factory. Each injectMembers call then reads
 * every provider and writes the result straight into the activity's fields. The static inject
 * methods set one field each, from a provider the caller passes in. The courier and eventCourier
 * fields are both filled from the same provider, by separate get() calls.
 */
package com.dallatec.close5.ui.chat;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.MessageRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  /**
   * Serves both the courier and eventCourier fields of the activity, so injectMembers reads it
   * twice.
   */
  private final Provider<EventCourier> courierAndEventCourierProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<AuthProvider> authProviderProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  public ChatActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<AuthProvider> authProviderProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider) {
    // These asserts run only when Java assertions are enabled. With them off, a null provider is
    // stored and the failure shows up later, at get() inside injectMembers.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierAndEventCourierProvider != null;
    this.courierAndEventCourierProvider = courierAndEventCourierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    assert messageRepositoryProvider != null;
    this.messageRepositoryProvider = messageRepositoryProvider;
    assert authProviderProvider != null;
    this.authProviderProvider = authProviderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it adds no logic of its own.
   */
  public static MembersInjector<ChatActivity> create(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<AuthProvider> authProviderProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider) {
    return new ChatActivity_MembersInjector(adjustManagerProvider, courierAndEventCourierProvider, handlerProvider, itemRepositoryProvider, conversationRepositoryProvider, messageRepositoryProvider, authProviderProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // Rejects a null target before any provider is read, so no get() call happens for an injection
    // that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() asks its provider for a value at injection time. Whether that is a fresh object
    // or a shared one depends on how the provider is bound, which this class does not decide.
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierAndEventCourierProvider.get();
    instance.handler = handlerProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.messageRepository = messageRepositoryProvider.get();
    instance.authProvider = authProviderProvider.get();
    instance.eventBus = eventBusProvider.get();
    // Second get() on the provider that filled courier above. The two fields hold the same object
    // only if that provider returns a shared instance.
    instance.eventCourier = courierAndEventCourierProvider.get();
  }

  /**
   * Sets just one field from a provider passed in by the caller. Unlike injectMembers, it does not
   * check instance for null, so a null target fails with a NullPointerException on the field
   * write.
   */
  public static void injectItemRepository(ChatActivity instance,
      Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }

  public static void injectConversationRepository(ChatActivity instance,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    instance.conversationRepository = conversationRepositoryProvider.get();
  }

  public static void injectMessageRepository(ChatActivity instance,
      Provider<MessageRepository> messageRepositoryProvider) {
    instance.messageRepository = messageRepositoryProvider.get();
  }

  public static void injectAuthProvider(ChatActivity instance,
      Provider<AuthProvider> authProviderProvider) {
    instance.authProvider = authProviderProvider.get();
  }

  public static void injectEventBus(ChatActivity instance,
      Provider<com.squareup.otto.Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectEventCourier(ChatActivity instance,
      Provider<EventCourier> courierAndEventCourierProvider) {
    instance.eventCourier = courierAndEventCourierProvider.get();
  }
}
