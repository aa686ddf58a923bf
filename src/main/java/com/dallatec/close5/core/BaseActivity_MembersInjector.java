/*
 * Member injector for BaseActivity that holds one Provider per injected field and copies a value
 * from each into the matching public field. The constructor checks for null providers with assert,
 * which only runs when Java assertions are enabled, and create is a static factory wrapping that
 * constructor. injectMembers throws NullPointerException for a null activity. Otherwise it calls
 * get() on every provider on each call, so whether two activities share an object depends on how
 * that binding is scoped.
 */
package com.dallatec.close5.core;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;

  public BaseActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<Bus> eventBusProvider, Provider<NotificationSuppressionHandler> handlerProvider) {  
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<Bus> eventBusProvider, Provider<NotificationSuppressionHandler> handlerProvider) {  
    return new BaseActivity_MembersInjector(adjustManagerProvider, courierProvider, eventBusProvider, handlerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in a fixed order, but no assignment depends on another.
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.handler = handlerProvider.get();
  }
}
