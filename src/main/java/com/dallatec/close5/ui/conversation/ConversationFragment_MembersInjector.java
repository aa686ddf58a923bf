/*
 * Fills the injectable fields of a ConversationFragment from six Dagger providers that it keeps
 * from construction. create only wraps the constructor. injectMembers rejects a null target, then
 * pulls one value from each provider and assigns it straight to the fragment's package-visible
 * fields. The static inject methods each set a single field from a provider the caller passes in.
 */
package com.dallatec.close5.ui.conversation;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ItemRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationFragment_MembersInjector implements MembersInjector<ConversationFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<Bus> eventBusProvider;

  public ConversationFragment_MembersInjector(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ItemRepository> itemRepositoryProvider, Provider<Bus> eventBusProvider) {  
    // The assert checks run only when assertions are enabled. Otherwise a null provider is stored
    // and fails later, when injectMembers calls get() on it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ConversationFragment> create(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ItemRepository> itemRepositoryProvider, Provider<Bus> eventBusProvider) {  
      return new ConversationFragment_MembersInjector(contextProvider, providerProvider, courierProvider, deepLinkManagerProvider, itemRepositoryProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ConversationFragment instance) {  
    // The target is checked before any provider is touched, so a null target leaves every provider
    // unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection. Whether fragments share an instance therefore
    // depends on the provider's scope, not on this class.
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.courier = courierProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * These single-field helpers skip the null check on the instance, so a null target fails on the
   * assignment itself.
   */
  public static void injectDeepLinkManager(ConversationFragment instance, Provider<DeepLinkManager> deepLinkManagerProvider) {  
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectItemRepository(ConversationFragment instance, Provider<ItemRepository> itemRepositoryProvider) {  
    instance.itemRepository = itemRepositoryProvider.get();
  }

  public static void injectEventBus(ConversationFragment instance, Provider<Bus> eventBusProvider) {  
    instance.eventBus = eventBusProvider.get();
  }
}
