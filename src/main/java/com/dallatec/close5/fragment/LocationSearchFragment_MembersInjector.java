/*
 * Copies four dependencies into the injected fields of LocationSearchFragment as a Dagger
 * MembersInjector. Each provider is stored once at construction and queried on every injectMembers
 * call, so repeated injection reassigns context, locationProvider, courier and screenViewDispatch
 * with whatever the providers return at that moment.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.location.Close5LocationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationSearchFragment_MembersInjector implements MembersInjector<LocationSearchFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public LocationSearchFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<EventCourier> courierProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
    // These asserts check for null only when assertions are enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException in injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  public static MembersInjector<LocationSearchFragment> create(
      Provider<Context> contextProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<EventCourier> courierProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
      return new LocationSearchFragment_MembersInjector(
      contextProvider, 
      locationProvider, 
      courierProvider, 
      screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(LocationSearchFragment instance) {
    // A null target fails at once with an explicit message, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.courier = courierProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  /**
   * Sets only courier from the given provider. Only courier and screenViewDispatch have such
   * single-field setters here; context and locationProvider are set only through injectMembers.
   */
  public static void injectCourier(
      LocationSearchFragment instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectScreenViewDispatch(
      LocationSearchFragment instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }
}
