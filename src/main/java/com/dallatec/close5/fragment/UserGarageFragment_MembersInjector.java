/*
 * Fills the injected fields of a UserGarageFragment from eight javax.inject Providers kept by the
 * injector. A caller creates it through create or the constructor, then calls injectMembers for
 * each fragment, which asks every provider for a value once and assigns it to the matching field,
 * including context and provider alongside the six fields UserGarageFragment itself marks with
 * @Inject. The static inject methods set one field at a time from a provider the caller passes in.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the final provider references, so one injector can be reused for many
 * fragments.
 */
public final class UserGarageFragment_MembersInjector implements MembersInjector<UserGarageFragment> {
    /**
     * Supplies the context field, which UserGarageFragment reads when building its adapter and
     * share intent.
     */
    private final Provider<Context> contextProvider;
    /**
     * Supplies the AuthProvider for the provider field, used to compare the viewer's id with the
     * viewed user's id.
     */
    private final Provider<AuthProvider> providerProvider;
    private final Provider<ItemService> itemServiceProvider;
    private final Provider<ObjectMapper> mapperProvider;
    private final Provider<EventService> eventServiceProvider;
    private final Provider<DeepLinkManager> deepLinkManagerProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<EventCourier> eventCourierProvider;

    /**
     * Assertions check only when the JVM runs with them enabled; otherwise a null provider is kept
     * and fails later, when injectMembers calls get on it.
     */
    public UserGarageFragment_MembersInjector(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<ItemService> itemServiceProvider, Provider<ObjectMapper> mapperProvider, Provider<EventService> eventServiceProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<UserRepository> userRepositoryProvider, Provider<EventCourier> eventCourierProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
  }

  /**
   * Static factory that forwards all eight providers to the constructor in the same order.
   */
  public static MembersInjector<UserGarageFragment> create(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<ItemService> itemServiceProvider, Provider<ObjectMapper> mapperProvider, Provider<EventService> eventServiceProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<UserRepository> userRepositoryProvider, Provider<EventCourier> eventCourierProvider) {  
      return new UserGarageFragment_MembersInjector(contextProvider, providerProvider, itemServiceProvider, mapperProvider, eventServiceProvider, deepLinkManagerProvider, userRepositoryProvider, eventCourierProvider);
  }

  /**
   * Overwrites all eight fields on the fragment, one provider call each, in declaration order.
   */
  @Override
  public void injectMembers(UserGarageFragment instance) {  
    // Fails fast with a clear message instead of an anonymous NullPointerException on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider's get throws, fields above are already set and those below keep their old
    // values.
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.itemService = itemServiceProvider.get();
    instance.mapper = mapperProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectItemService(UserGarageFragment instance, Provider<ItemService> itemServiceProvider) {
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectMapper(UserGarageFragment instance, Provider<ObjectMapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }

  public static void injectEventService(UserGarageFragment instance, Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectDeepLinkManager(UserGarageFragment instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectUserRepository(UserGarageFragment instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  /**
   * Like the other helpers, it does no null check, so a null fragment throws at the field write.
   */
  public static void injectEventCourier(UserGarageFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
