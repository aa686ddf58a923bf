/*
 * Fills DiscoverListAdapter's three injected fields from Providers under Dagger's MembersInjector
 * contract. It writes the fields directly, which works because they are package-visible and both
 * classes share a package. The static helpers each set one field on their own.
 */
package com.dallatec.close5.adapter;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.repository.NativeAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverListAdapter_MembersInjector implements MembersInjector<DiscoverListAdapter> {
  private final Provider<EventCourier> eventCourierProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<NativeAdRepository> adRepositoryProvider;

  public DiscoverListAdapter_MembersInjector(Provider<EventCourier> eventCourierProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<NativeAdRepository> adRepositoryProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // at injection time.
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert adRepositoryProvider != null;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<DiscoverListAdapter> create(Provider<EventCourier> eventCourierProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<NativeAdRepository> adRepositoryProvider) {  return new DiscoverListAdapter_MembersInjector(eventCourierProvider, deepLinkManagerProvider, adRepositoryProvider);
  }

  @Override
  public void injectMembers(DiscoverListAdapter instance) {
    // Fails fast with a clear message rather than a null dereference on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider's get() returns at the moment of injection.
    instance.eventCourier = eventCourierProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.adRepository = adRepositoryProvider.get();
  }

  /**
   * Sets a single field, for callers that inject members one at a time.
   */
  public static void injectEventCourier(DiscoverListAdapter instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectDeepLinkManager(DiscoverListAdapter instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectAdRepository(DiscoverListAdapter instance, Provider<NativeAdRepository> adRepositoryProvider) {
    instance.adRepository = adRepositoryProvider.get();
  }
}
