/*
 * Fills twelve fields of NewItemDetailsFragment from Dagger Providers, covering the HTTP client,
 * JSON mapper, item service, repository, event bus, and the location, preference, auth and
 * analytics dependencies. The constructor, or the static create factory that forwards to it,
 * stores the providers. injectMembers then calls get on each provider in declaration order and
 * assigns the result. Twelve static methods each set one field from a provider supplied by the
 * caller, without needing an injector instance.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.ItemRepository;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NewItemDetailsFragment_MembersInjector implements MembersInjector<NewItemDetailsFragment> {
  /**
   * Provider fields are final and set once; each get call may return a shared instance or a new
   * one, depending on how its binding is scoped.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<ItemService> serviceProvider;

  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  private final Provider<EventCourier> eventCourierProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  /**
   * Each provider is checked by an assert that runs only with assertions enabled, and is then
   * stored. A null provider otherwise passes through and throws later, in injectMembers.
   */
  public NewItemDetailsFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<ItemService> serviceProvider,
      Provider<AdjustManager> adjustManagerProvider,
      Provider<Bus> eventBusProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<AuthProvider> authProvider,
      Provider<ItemRepository> itemRepositoryProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface; it adds no
   * checks beyond those in the constructor.
   */
  public static MembersInjector<NewItemDetailsFragment> create(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<ItemService> serviceProvider,
      Provider<AdjustManager> adjustManagerProvider,
      Provider<Bus> eventBusProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<AuthProvider> authProvider,
      Provider<ItemRepository> itemRepositoryProvider) {  
      return new NewItemDetailsFragment_MembersInjector(
      contextProvider, 
      clientProvider, 
      mapperProvider, 
      serviceProvider, 
      adjustManagerProvider, 
      eventBusProvider, 
      locationProvider, 
      preferenceManagerProvider, 
      screenDispatchProvider, 
      eventCourierProvider, 
      authProvider, 
      itemRepositoryProvider);
  }

  @Override
  public void injectMembers(NewItemDetailsFragment instance) {
    // Rejects a null target before any provider is queried, so no get call runs for a failed
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time. If a provider throws partway, the fields before it are
    // already set and the later ones keep their previous values.
    instance.context = contextProvider.get();
    instance.client = clientProvider.get();
    instance.mapper = mapperProvider.get();
    instance.service = serviceProvider.get();
    instance.adjustManager = adjustManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.eventCourier = eventCourierProvider.get();
    instance.authProvider = authProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
  }

  /**
   * Single-field setter: unlike injectMembers it has no explicit null check on instance, so a null
   * instance throws a plain NullPointerException at the assignment.
   */
  public static void injectContext(
      NewItemDetailsFragment instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  /**
   * Like the other static setters, this calls get once on the given provider and overwrites only
   * its own field, leaving the other eleven untouched.
   */
  public static void injectClient(
      NewItemDetailsFragment instance, Provider<OkHttpClient> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectMapper(
      NewItemDetailsFragment instance, Provider<ObjectMapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }

  public static void injectService(
      NewItemDetailsFragment instance, Provider<ItemService> serviceProvider) {
    instance.service = serviceProvider.get();
  }

  public static void injectAdjustManager(
      NewItemDetailsFragment instance, Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  public static void injectEventBus(
      NewItemDetailsFragment instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectLocationProvider(
      NewItemDetailsFragment instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectPreferenceManager(
      NewItemDetailsFragment instance, Provider<PreferenceManager> preferenceManagerProvider) {
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  public static void injectScreenDispatch(
      NewItemDetailsFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectEventCourier(
      NewItemDetailsFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectAuthProvider(
      NewItemDetailsFragment instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectItemRepository(
      NewItemDetailsFragment instance, Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }
}
