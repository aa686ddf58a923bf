/*
 * Fills the dependency fields of a ChatFragment from five Dagger providers taken at construction.
 * injectMembers reads every provider and writes the results into the fragment. The auth provider
 * is read twice, for the provider and authProvider fields, and the event courier provider twice,
 * for courier and eventCourier. The static inject methods set a single field each, from a provider
 * the caller supplies.
 */
package com.dallatec.close5.ui.chat;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> authProviderAndProvider;

  private final Provider<EventCourier> courierAndEventCourierProvider;

  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  public ChatFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProviderAndProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    // These asserts run only when the JVM has assertions enabled. With them off, a null provider
    // is kept and fails at get() during injection.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authProviderAndProvider != null;
    this.authProviderAndProvider = authProviderAndProvider;
    assert courierAndEventCourierProvider != null;
    this.courierAndEventCourierProvider = courierAndEventCourierProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProviderAndProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    return new ChatFragment_MembersInjector(contextProvider, authProviderAndProvider, courierAndEventCourierProvider, screenDispatchProvider, conversationRepositoryProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // A null fragment is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.provider = authProviderAndProvider.get();
    instance.courier = courierAndEventCourierProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    // Second get() on the provider that filled provider above; both fields hold one object only if
    // that provider returns a shared instance.
    instance.authProvider = authProviderAndProvider.get();
    // Same pattern as above: eventCourier and courier both come from
    // courierAndEventCourierProvider.
    instance.eventCourier = courierAndEventCourierProvider.get();
  }

  /**
   * Sets one field only, and unlike injectMembers does not null-check instance.
   */
  public static void injectScreenDispatch(ChatFragment instance,
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectConversationRepository(ChatFragment instance,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    instance.conversationRepository = conversationRepositoryProvider.get();
  }

  public static void injectAuthProvider(ChatFragment instance,
      Provider<AuthProvider> authProviderProvider) {
    instance.authProvider = authProviderProvider.get();
  }

  public static void injectEventCourier(ChatFragment instance,
      Provider<EventCourier> courierAndEventCourierProvider) {
    instance.eventCourier = courierAndEventCourierProvider.get();
  }
}
