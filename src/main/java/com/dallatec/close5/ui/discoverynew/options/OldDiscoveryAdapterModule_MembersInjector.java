/*
 * Dagger MembersInjector for OldDiscoveryAdapterModule. It holds one provider per @Inject field,
 * checked by assert at construction, and injectMembers assigns all five fields by calling each
 * provider's get(). The assignments reach protected and package-private fields directly, so those
 * fields must stay non-private and this class must stay in the same package. The static inject
 * methods set one field each from a given provider.
 */
package com.dallatec.close5.ui.discoverynew.options;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OldDiscoveryAdapterModule_MembersInjector implements MembersInjector<OldDiscoveryAdapterModule> {
  private final Provider<ItemService> itemServiceProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<EventCourier> eventCourierProvider;

  private final Provider<EventService> eventServiceProvider;

  private final Provider<GATracker> trackerProvider;

  public OldDiscoveryAdapterModule_MembersInjector(
      Provider<ItemService> itemServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<GATracker> trackerProvider) {  
    // assert checks only when assertions are enabled; without them a null provider is accepted and
    // shows up as a NullPointerException on the first injection.
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;  
    assert authProvider != null;
    this.authProvider = authProvider;  
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;  
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;  
  }

  public static MembersInjector<OldDiscoveryAdapterModule> create(
      Provider<ItemService> itemServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<GATracker> trackerProvider) {  
      return new OldDiscoveryAdapterModule_MembersInjector(
          itemServiceProvider, 
          authProvider, 
          eventCourierProvider, 
          eventServiceProvider, 
          trackerProvider);
  }

  @Override
  public void injectMembers(OldDiscoveryAdapterModule instance) {
    // A null target is refused up front, before any provider is called or any field assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so repeated injections may receive new instances unless a
    // provider returns a scoped one.
    instance.itemService = itemServiceProvider.get();
    instance.authProvider = authProvider.get();
    instance.eventCourier = eventCourierProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.tracker = trackerProvider.get();
  }

  /**
   * Each static injector sets one field and leaves the others untouched.
   */
  public static void injectItemService(OldDiscoveryAdapterModule instance, Provider<ItemService> itemServiceProvider) {
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectAuthProvider(OldDiscoveryAdapterModule instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectEventCourier(OldDiscoveryAdapterModule instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectEventService(OldDiscoveryAdapterModule instance, Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectTracker(OldDiscoveryAdapterModule instance, Provider<GATracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
