/*
 * Fills the injected fields of a SellingFragment from eight providers: context, provider,
 * itemService and mapper, which the fragment does not declare itself, and the four that it does
 * declare. A call to injectMembers asks every provider for a value and writes it into the matching
 * field. The static inject methods each set one field of SellingFragment from its provider.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellingFragment_MembersInjector implements MembersInjector<SellingFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  private final Provider<ItemService> itemServiceProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  private final Provider<EventCourier> eventCourierProvider;

  public SellingFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<ItemService> itemServiceProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<EventCourier> eventCourierProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider causes an
    // exception later, when injectMembers calls get on it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
  }

  /**
   * Factory that passes its arguments to the constructor in the same order.
   */
  public static MembersInjector<SellingFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<ItemService> itemServiceProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<EventCourier> eventCourierProvider) {
    return new SellingFragment_MembersInjector(contextProvider, providerProvider, itemServiceProvider, mapperProvider, userRepositoryProvider, deepLinkManagerProvider, screenDispatchProvider, eventCourierProvider);
  }

  @Override
  public void injectMembers(SellingFragment instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every call, so whether two fragments share an instance depends on how each
    // provider is bound.
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.itemService = itemServiceProvider.get();
    instance.mapper = mapperProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.eventCourier = eventCourierProvider.get();
  }

  /**
   * Sets only userRepository and leaves the other fields as they are; each of the three methods
   * below does the same for its own field.
   */
  public static void injectUserRepository(SellingFragment instance,
      Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectDeepLinkManager(SellingFragment instance,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectScreenDispatch(SellingFragment instance,
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectEventCourier(SellingFragment instance,
      Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
