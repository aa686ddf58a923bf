/*
 * Fills the seven dependency fields of a DiscoverFragment from javax.inject Providers, under
 * Dagger's MembersInjector contract. The providers are handed in once through create or the
 * constructor and kept in final fields. Each injectMembers call then asks every provider for a
 * value and writes it straight into the fragment's fields, so those fields must be reachable from
 * this package. The static inject methods do the same for one field at a time, using a provider
 * the caller passes in, so they need no injector instance.
 */
package com.dallatec.close5.ui.discovery;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.service.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragment_MembersInjector
    implements MembersInjector<DiscoverFragment> {
  /**
   * Held for the injector's lifetime and queried again on every injectMembers call. Whether
   * fragments end up sharing one object depends on how the provider is bound, not on this class.
   */
  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  private final Provider<GATracker> trackerProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<EventService> eventServiceProvider;

  private final Provider<EventCourier> eventCourierProvider;

  public DiscoverFragment_MembersInjector(
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<GATracker> trackerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<AuthProvider> authProvider,
      Provider<EventService> eventServiceProvider,
      Provider<EventCourier> eventCourierProvider) {
    // These asserts run only when the JVM has assertions enabled. Without that, a null provider is
    // stored silently and later throws a NullPointerException inside injectMembers.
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

  public static MembersInjector<DiscoverFragment> create(
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<GATracker> trackerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<AuthProvider> authProvider,
      Provider<EventService> eventServiceProvider,
      Provider<EventCourier> eventCourierProvider) {
    // Plain factory over the constructor. Each parameter is a Provider of a different type, so the
    // compiler rejects any swap in the argument order.
    return new DiscoverFragment_MembersInjector(
        screenDispatchProvider,
        trackerProvider,
        preferenceManagerProvider,
        locationProvider,
        authProvider,
        eventServiceProvider,
        eventCourierProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    // Rejects a null target with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order. If a provider's get throws partway through, the
    // fields before it are already set and the rest keep their earlier values.
    instance.screenDispatch = screenDispatchProvider.get();
    instance.tracker = trackerProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.authProvider = authProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.eventCourier = eventCourierProvider.get();
  }

  /**
   * The single-field methods have no null check on instance, so a null fragment fails on the
   * assignment itself.
   */
  public static void injectScreenDispatch(
      DiscoverFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectTracker(
      DiscoverFragment instance, Provider<GATracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectPreferenceManager(
      DiscoverFragment instance, Provider<PreferenceManager> preferenceManagerProvider) {
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  public static void injectLocationProvider(
      DiscoverFragment instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectAuthProvider(
      DiscoverFragment instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectEventService(
      DiscoverFragment instance, Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectEventCourier(
      DiscoverFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
