/*
 * Fills the injectable fields of a SearchItemResultsFragment from eight javax.inject Providers,
 * calling get() on each at injection time. The create factory and the constructor take the
 * providers in the same fixed order. injectMembers sets every field at once, including context and
 * provider. Each static injectX method sets a single field from the provider passed to it.
 */
package com.dallatec.close5.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.service.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchItemResultsFragment_MembersInjector implements MembersInjector<SearchItemResultsFragment> {
  /**
   * Each injectMembers call asks every provider again, so whether instances are shared between
   * fragments depends on the providers.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventService> eventServiceProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  private final Provider<EventCourier> eventCourierProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The asserts check for null only when assertions are enabled; otherwise a null provider fails
   * with NullPointerException inside injectMembers.
   */
  public SearchItemResultsFragment_MembersInjector(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<AdjustManager> adjustManagerProvider, Provider<EventService> eventServiceProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider, Provider<EventCourier> eventCourierProvider, Provider<Close5LocationProvider> locationProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory with the constructor's argument order, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<SearchItemResultsFragment> create(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<AdjustManager> adjustManagerProvider, Provider<EventService> eventServiceProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider, Provider<EventCourier> eventCourierProvider, Provider<Close5LocationProvider> locationProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new SearchItemResultsFragment_MembersInjector(contextProvider, providerProvider, adjustManagerProvider, eventServiceProvider, screenViewDispatchProvider, eventCourierProvider, locationProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SearchItemResultsFragment instance) {
    // A null instance fails before any provider is called, so no dependency is created for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order; if a provider throws, the fields before it stay set and
    // those after it do not.
    instance.context = this.contextProvider.get();
    instance.provider = this.providerProvider.get();
    instance.adjustManager = this.adjustManagerProvider.get();
    instance.eventService = this.eventServiceProvider.get();
    instance.screenViewDispatch = this.screenViewDispatchProvider.get();
    instance.eventCourier = this.eventCourierProvider.get();
    instance.locationProvider = this.locationProvider.get();
    instance.sharedPreferences = this.sharedPreferencesProvider.get();
  }

  /**
   * Sets only one field; there is no explicit null check, so a null instance fails on the field
   * write.
   */
  public static void injectAdjustManager(SearchItemResultsFragment instance, Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  /**
   * Same single-field pattern as injectAdjustManager, for the screen-view dispatcher.
   */
  public static void injectScreenViewDispatch(SearchItemResultsFragment instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  public static void injectEventCourier(SearchItemResultsFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectLocationProvider(SearchItemResultsFragment instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  /**
   * Replaces only the preferences field, leaving the other injected fields untouched.
   */
  public static void injectSharedPreferences(SearchItemResultsFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
