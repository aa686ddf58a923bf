/*
 * Fills a UserProfileViewModel's six dependency fields, which are two repositories for users and
 * items, a conversation repository, the event courier, the preference manager and the auth
 * provider, from Dagger providers. The constructor and create store one provider per dependency.
 * injectMembers then calls get() on each provider and assigns the result to the matching view
 * model field. The static inject methods each set one field from a provider given by the caller.
 */
package com.dallatec.close5.ui.profile;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileViewModel_MembersInjector implements MembersInjector<UserProfileViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<ItemRepository> itemRepositoryProvider;
  private final Provider<ConversationRepository> conversationRepositoryProvider;
  private final Provider<EventCourier> eventCourierProvider;
  private final Provider<PreferenceManager> preferenceManagerProvider;
  /**
   * Despite its name, this field holds a provider, not an AuthProvider; injectMembers calls get()
   * on it.
   */
  private final Provider<AuthProvider> authProvider;

  /**
   * The asserts only check for null providers when assertions are enabled; without them, a null
   * provider fails on its get() call in injectMembers.
   */
  public UserProfileViewModel_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<EventCourier> eventCourierProvider, Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AuthProvider> authProvider) {  assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  /**
   * Factory that just forwards to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<UserProfileViewModel> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<EventCourier> eventCourierProvider, Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AuthProvider> authProvider) {    return new UserProfileViewModel_MembersInjector(
        userRepositoryProvider, itemRepositoryProvider, conversationRepositoryProvider, eventCourierProvider, preferenceManagerProvider, authProvider);
  }

  @Override
  public void injectMembers(UserProfileViewModel instance) {
    // A null view model is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments are independent of each other, so their order does not matter. A provider
    // that throws leaves the later fields unset.
    instance.userRepository = userRepositoryProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.eventCourier = eventCourierProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
    instance.authProvider = authProvider.get();
  }

  /**
   * Sets only the user repository, for callers that inject one field at a time.
   */
  public static void injectUserRepository(
      UserProfileViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectItemRepository(
      UserProfileViewModel instance, Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }

  public static void injectConversationRepository(
      UserProfileViewModel instance,
      Provider<ConversationRepository> conversationRepositoryProvider) {
    instance.conversationRepository = conversationRepositoryProvider.get();
  }

  public static void injectEventCourier(
      UserProfileViewModel instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectPreferenceManager(
          UserProfileViewModel instance, Provider<PreferenceManager> preferenceManagerProvider) {
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  /**
   * Like the other static methods, this calls get() once on the given provider and stores the
   * result.
   */
  public static void injectAuthProvider(
      UserProfileViewModel instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
