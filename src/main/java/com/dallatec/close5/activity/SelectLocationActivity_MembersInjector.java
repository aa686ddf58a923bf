/*
 * Dagger MembersInjector for SelectLocationActivity. Six providers are stored at construction, and
 * injectMembers takes one value from each and writes it into the activity's adjustManager,
 * courier, handler, manager, locationProvider and screenDispatch fields. The three static methods
 * each set only manager, locationProvider or screenDispatch from the provider passed in.
 */
package com.dallatec.close5.activity;

import android.view.inputmethod.InputMethodManager;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.location.Close5LocationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectLocationActivity_MembersInjector implements MembersInjector<SelectLocationActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;
  /**
   * Provider for the activity's InputMethodManager field, named manager.
   */
  private final Provider<InputMethodManager> managerProvider;
  private final Provider<Close5LocationProvider> locationProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  public SelectLocationActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<InputMethodManager> managerProvider, Provider<Close5LocationProvider> locationProvider, Provider<ScreenViewDispatch> screenDispatchProvider) {
    // Asserts run only with assertions enabled; without them a null provider is kept and throws at
    // its first get().
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
  }

  /**
   * Same as calling the constructor, but returned as the MembersInjector interface.
   */
  public static MembersInjector<SelectLocationActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<InputMethodManager> managerProvider, Provider<Close5LocationProvider> locationProvider, Provider<ScreenViewDispatch> screenDispatchProvider) {
      return new SelectLocationActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider, managerProvider, locationProvider, screenDispatchProvider);
  }

  @Override
  public void injectMembers(SelectLocationActivity instance) {
    if (instance == null) {
      // Rejects a null activity before any provider is called, so no value is fetched that could
      // not be placed.
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // get() runs again on each call, so two injected activities can receive different instances
      // unless a binding returns a shared one.
      instance.adjustManager = adjustManagerProvider.get();
      instance.courier = courierProvider.get();
      instance.handler = handlerProvider.get();
      instance.manager = managerProvider.get();
      instance.locationProvider = locationProvider.get();
      instance.screenDispatch = screenDispatchProvider.get();
    }
  }

  /**
   * Unlike injectMembers, these static setters do not check instance for null; a null one throws
   * NullPointerException at the assignment.
   */
  public static void injectManager(SelectLocationActivity instance, Provider<InputMethodManager> managerProvider) {
    instance.manager = managerProvider.get();
  }

  public static void injectLocationProvider(SelectLocationActivity instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectScreenDispatch(SelectLocationActivity instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
