/*
 * Dagger members injector that fills eleven fields of a BrowseItemsFragment from ten providers.
 * The constructor, or the create factory that forwards to it, stores one provider per dependency.
 * injectMembers then calls each provider's get and writes the result into the matching field,
 * while the static injectX methods set a single field from a given provider. Providers are queried
 * at injection time, not at construction, so each injectMembers call asks them anew and whether
 * values are new or shared depends on each provider's scoping.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.service.EventService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowseItemsFragment_MembersInjector implements MembersInjector<BrowseItemsFragment> {
  private final Provider<Context> contextProvider;

  /**
   * Feeds both the provider and the authProvider fields of the fragment, through two separate get
   * calls.
   */
  private final Provider<AuthProvider> authProviderProvider;

  private final Provider<ItemService> itemServiceProvider;

  private final Provider<EventService> eventServiceProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  private final Provider<GATracker> trackerProvider;

  /**
   * Each provider is checked by an assert, which only acts when Java assertions are enabled, and
   * then stored. The argument order must match create's, since create passes them through by
   * position.
   */
  public BrowseItemsFragment_MembersInjector(
      Provider<Context> contextProvider, 
      Provider<AuthProvider> authProviderProvider, 
      Provider<ItemService> itemServiceProvider, 
      Provider<EventService> eventServiceProvider, 
      Provider<ObjectMapper> mapperProvider, 
      Provider<Bus> eventBusProvider, 
      Provider<Close5LocationProvider> locationProvider, 
      Provider<PreferenceManager> preferenceManagerProvider, 
      Provider<ScreenViewDispatch> screenDispatchProvider, 
      Provider<GATracker> trackerProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authProviderProvider != null;
    this.authProviderProvider = authProviderProvider;
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static factory that forwards its providers to the constructor, in the same order.
   */
  public static MembersInjector<BrowseItemsFragment> create(
      Provider<Context> contextProvider, 
      Provider<AuthProvider> authProviderProvider, 
      Provider<ItemService> itemServiceProvider, 
      Provider<EventService> eventServiceProvider, 
      Provider<ObjectMapper> mapperProvider, 
      Provider<Bus> eventBusProvider, 
      Provider<Close5LocationProvider> locationProvider, 
      Provider<PreferenceManager> preferenceManagerProvider, 
      Provider<ScreenViewDispatch> screenDispatchProvider, 
      Provider<GATracker> trackerProvider) {  
      return new BrowseItemsFragment_MembersInjector(contextProvider, authProviderProvider, itemServiceProvider, eventServiceProvider, mapperProvider, eventBusProvider, locationProvider, preferenceManagerProvider, screenDispatchProvider, trackerProvider);
  }

  @Override
  public void injectMembers(BrowseItemsFragment instance) {  
    // A null fragment is rejected before any provider is queried, so no get call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes one get call in this fixed order; if a provider's get throws, the fields
    // after it keep their earlier values, which are null on a new fragment.
    instance.context = contextProvider.get();  
    instance.provider = authProviderProvider.get();  
    instance.itemService = itemServiceProvider.get();  
    instance.eventService = eventServiceProvider.get();  
    instance.mapper = mapperProvider.get();  
    instance.eventBus = eventBusProvider.get();  
    instance.locationProvider = locationProvider.get();  
    instance.preferenceManager = preferenceManagerProvider.get();  
    instance.screenDispatch = screenDispatchProvider.get();  
    instance.tracker = trackerProvider.get();  
    // authProviderProvider is queried a second time here, so whether provider and authProvider end
    // up as the same object depends on that provider's scoping.
    instance.authProvider = authProviderProvider.get();  
  }

  /**
   * Sets only itemService and leaves every other field untouched; each static injectX method below
   * follows the same pattern for its own field.
   */
  public static void injectItemService(BrowseItemsFragment instance, Provider<ItemService> itemServiceProvider) {  
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectEventService(BrowseItemsFragment instance, Provider<EventService> eventServiceProvider) {  
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectMapper(BrowseItemsFragment instance, Provider<ObjectMapper> mapperProvider) {  
    instance.mapper = mapperProvider.get();
  }

  public static void injectEventBus(BrowseItemsFragment instance, Provider<Bus> eventBusProvider) {  
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectLocationProvider(BrowseItemsFragment instance, Provider<Close5LocationProvider> locationProvider) {  
    instance.locationProvider = locationProvider.get();
  }

  public static void injectPreferenceManager(BrowseItemsFragment instance, Provider<PreferenceManager> preferenceManagerProvider) {  
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  public static void injectScreenDispatch(BrowseItemsFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {  
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectTracker(BrowseItemsFragment instance, Provider<GATracker> trackerProvider) {  
    instance.tracker = trackerProvider.get();
  }

  /**
   * Fills authProvider alone; the provider field, which injectMembers fills from the same source,
   * is not touched.
   */
  public static void injectAuthProvider(BrowseItemsFragment instance, Provider<AuthProvider> authProvider) {  
    instance.authProvider = authProvider.get();
  }
}
