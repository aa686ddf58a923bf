/*
 * Implements Dagger's MembersInjector for DiscoveryFragment: it holds one javax.inject.Provider
 * per dependency and, in injectMembers, takes a value from each and writes it straight into the
 * matching fragment field. The seven providers are passed once, through the constructor or the
 * static create factory, and kept in final fields. The static inject methods each set one field
 * from a provider the caller passes in, so a single dependency can be filled without the others.
 * The fragment must already exist, and its fields stay unset until one of these methods runs on
 * it.
 */
package com.dallatec.close5.ui.discoverynew;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.service.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<ScreenViewDispatch> screenDispatchProvider;
  private final Provider<GATracker> trackerProvider;
  private final Provider<PreferenceManager> preferenceManagerProvider;
  private final Provider<Close5LocationProvider> locationProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<EventService> eventServiceProvider;
  private final Provider<EventCourier> eventCourierProvider;

  public DiscoveryFragment_MembersInjector(
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<GATracker> trackerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<AuthProvider> authProvider,
      Provider<EventService> eventServiceProvider,
      Provider<EventCourier> eventCourierProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later with a NullPointerException when get() is called on it.
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, with the same seven providers
   * in the same order.
   */
  public static MembersInjector<DiscoveryFragment> create(
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<GATracker> trackerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<AuthProvider> authProvider,
      Provider<EventService> eventServiceProvider,
      Provider<EventCourier> eventCourierProvider) {
    return new DiscoveryFragment_MembersInjector(
        screenDispatchProvider,
        trackerProvider,
        preferenceManagerProvider,
        locationProvider,
        authProvider,
        eventServiceProvider,
        eventCourierProvider);
  }

  @Override
  public void injectMembers(DiscoveryFragment instance) {
    // A null fragment is rejected before any provider is asked for a value, so no get() call is
    // made for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per field on every injection, so injecting twice asks each provider
    // again. The fields are assigned directly, so they must not be private.
    instance.screenDispatch = screenDispatchProvider.get();
    instance.tracker = trackerProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.authProvider = authProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.eventCourier = eventCourierProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field methods do not check instance for null and use the
   * provider passed in rather than the one stored in this injector.
   */
  public static void injectScreenDispatch(DiscoveryFragment instance,
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectTracker(DiscoveryFragment instance,
      Provider<GATracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectPreferenceManager(DiscoveryFragment instance,
      Provider<PreferenceManager> preferenceManagerProvider) {
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  public static void injectLocationProvider(DiscoveryFragment instance,
      Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectAuthProvider(DiscoveryFragment instance,
      Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectEventService(DiscoveryFragment instance,
      Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectEventCourier(DiscoveryFragment instance,
      Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
