/*
 * Dagger MembersInjector for NewItemDetailsActivity. The constructor or create stores five
 * providers, and injectMembers pulls one value from each and assigns it to the matching field of
 * the given activity, including the event bus and screen view dispatch the activity declares
 * itself. The two static methods set just one of those activity-declared fields.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewItemDetailsActivity_MembersInjector implements MembersInjector<NewItemDetailsActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public NewItemDetailsActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<Bus> eventBusProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    // The asserts check only when Java assertions are enabled; otherwise a null provider goes
    // unnoticed until injectMembers calls get() on it.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  public static MembersInjector<NewItemDetailsActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<Bus> eventBusProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
      return new NewItemDetailsActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider, eventBusProvider, screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(NewItemDetailsActivity instance) {
    // A null activity fails immediately, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The shown activity class does not declare the first three fields, so they are inherited
      // from its superclass; the last two fill the eventBus and screenViewDispatch it declares.
      instance.adjustManager = adjustManagerProvider.get();
      instance.courier = courierProvider.get();
      instance.handler = handlerProvider.get();
      instance.eventBus = eventBusProvider.get();
      instance.screenViewDispatch = screenViewDispatchProvider.get();
    }
  }

  /**
   * Does not null-check instance; a null activity throws NullPointerException at the assignment.
   */
  public static void injectEventBus(NewItemDetailsActivity instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectScreenViewDispatch(NewItemDetailsActivity instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }
}
