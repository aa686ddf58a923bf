/*
 * Dagger members injector for SearchActivity. It holds five providers, and injectMembers pulls one
 * instance from each and assigns it to the matching activity field. The EventCourier provider is
 * called twice, once for courier and once for eventCourier, so each field gets whatever that
 * provider yields on its own call. Two static helpers set the location provider or the event
 * courier alone.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<EventCourier> courierAndEventCourierProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;
  private final Provider<Close5LocationProvider> locationProvider;

  public SearchActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<Bus> eventBusProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<Close5LocationProvider> locationProvider) {  
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is
    // stored, and the error appears later when get is called on it.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierAndEventCourierProvider != null;
    this.courierAndEventCourierProvider = courierAndEventCourierProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
  }

  /**
   * Static factory that builds an injector from the same five providers as the constructor.
   */
  public static MembersInjector<SearchActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierAndEventCourierProvider, Provider<Bus> eventBusProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<Close5LocationProvider> locationProvider) {  
      return new SearchActivity_MembersInjector(adjustManagerProvider, courierAndEventCourierProvider, eventBusProvider, handlerProvider, locationProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {  
    // A null target fails at once with an explicit message instead of on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierAndEventCourierProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.handler = handlerProvider.get();
    instance.locationProvider = locationProvider.get();
    // The second get on the courier provider fills eventCourier, the field that
    // openDeepLinkSearchResults uses.
    instance.eventCourier = courierAndEventCourierProvider.get();
  }

  /**
   * Sets just the location field from a fresh get on the provider it is given.
   */
  public static void injectLocationProvider(SearchActivity instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  /**
   * Sets just the eventCourier field from a fresh get on the provider it is given.
   */
  public static void injectEventCourier(SearchActivity instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
