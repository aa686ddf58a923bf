/*
 * Fills a DollyPromoActivity's injected fields from four providers. The constructor and create
 * only store the providers, and each injectMembers call asks every provider for a value. The
 * courier is written twice: once into the field as declared on BaseActivity, and once into the
 * activity's own field of the same name.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DollyPromoActivity_MembersInjector implements MembersInjector<DollyPromoActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  public DollyPromoActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<Bus> eventBusProvider,
      Provider<NotificationSuppressionHandler> handlerProvider) {
    // An assert runs only when assertions are enabled, so otherwise a null provider is first
    // noticed at its get() call in injectMembers.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<DollyPromoActivity> create(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<Bus> eventBusProvider,
      Provider<NotificationSuppressionHandler> handlerProvider) {
    return new DollyPromoActivity_MembersInjector(
        adjustManagerProvider, courierProvider, eventBusProvider, handlerProvider);
  }

  @Override
  public void injectMembers(DollyPromoActivity instance) {
    // A null activity is rejected with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adjustManager = adjustManagerProvider.get();
    ((BaseActivity) instance).courier = courierProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.handler = handlerProvider.get();
    instance.courier = courierProvider.get();
  }

  /**
   * Sets only the activity's own courier field and leaves the inherited one as it was.
   */
  public static void injectCourier(DollyPromoActivity instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }
}
