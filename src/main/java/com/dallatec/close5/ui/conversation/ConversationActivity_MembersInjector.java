/*
 * Fills a ConversationActivity's injected fields from four providers. injectMembers asks each
 * provider for an instance and assigns it to the matching field, and create is a static factory
 * for the same object. The constructor's null checks are Java assert statements, so they run only
 * when assertions are enabled.
 */
package com.dallatec.close5.ui.conversation;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.repository.ConversationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationActivity_MembersInjector
    implements MembersInjector<ConversationActivity> {
  /**
   * Each provider is queried again on every injectMembers call, so whether instances are shared
   * depends on how each provider was built.
   */
  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  public ConversationActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  public static MembersInjector<ConversationActivity> create(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    return new ConversationActivity_MembersInjector(
        adjustManagerProvider, courierProvider, handlerProvider, conversationRepositoryProvider);
  }

  @Override
  public void injectMembers(ConversationActivity instance) {
    // A null activity fails at once with a clear message, instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call makes exactly one get() per provider.
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.handler = handlerProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
  }

  /**
   * Sets only conversationRepository and leaves the other three fields unchanged.
   */
  public static void injectConversationRepository(
      ConversationActivity instance,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    instance.conversationRepository = conversationRepositoryProvider.get();
  }
}
