/*
 * Dagger members injector that fills the three fields DrillDownSettingActivity receives: an
 * AdjustManager, an EventCourier and a NotificationSuppressionHandler. The providers are stored at
 * construction, and each is read once per injectMembers call. Unlike the other injectors, this one
 * has no static single-field helpers.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrillDownSettingActivity_MembersInjector implements MembersInjector<DrillDownSettingActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  public DrillDownSettingActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider) {  
    // These null checks take effect only when assertions are enabled.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<DrillDownSettingActivity> create(Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider) {  
      return new DrillDownSettingActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider);
  }

  @Override
  public void injectMembers(DrillDownSettingActivity instance) {  
    // A null activity throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.handler = handlerProvider.get();
  }
}
