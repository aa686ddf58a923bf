/*
 * Implements Dagger's MembersInjector for ProfileItemsRowsFragment, filling its three @Inject
 * fields from providers given at construction. The fragment's fields are package-private and this
 * class shares their package, which allows direct assignment. injectMembers sets all three at
 * once, while each static inject method sets one field from a provider passed in.
 */
package com.dallatec.close5.ui.profile.itemsRows;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileItemsRowsFragment_MembersInjector implements MembersInjector<ProfileItemsRowsFragment> {
  private final Provider<AuthProvider> authProvider;
  private final Provider<EventCourier> eventCourierProvider;
  private final Provider<ConversationRepository> conversationRepositoryProvider;

  public ProfileItemsRowsFragment_MembersInjector(
      Provider<AuthProvider> authProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<ConversationRepository> conversationRepositoryProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise null providers are stored
    // as given.
    assert authProvider != null;
    this.authProvider = authProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  public static MembersInjector<ProfileItemsRowsFragment> create(
      Provider<AuthProvider> authProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<ConversationRepository> conversationRepositoryProvider) {  
      return new ProfileItemsRowsFragment_MembersInjector(
      authProvider, eventCourierProvider, conversationRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileItemsRowsFragment instance) {  
    // A null target fails at once with an explicit message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called at injection time, so the fragment keeps whatever instance each provider
    // returns at that moment.
    instance.authProvider = authProvider.get();
    instance.eventCourier = eventCourierProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
  }

  /**
   * Each of these static methods sets one field and needs no injector instance.
   */
  public static void injectAuthProvider(
      ProfileItemsRowsFragment instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectEventCourier(
      ProfileItemsRowsFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectConversationRepository(
      ProfileItemsRowsFragment instance,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    instance.conversationRepository = conversationRepositoryProvider.get();
  }
}
