/*
 * Dagger MembersInjector for SearchUsersActivity that fills only the adjustManager, courier and
 * handler fields, taking one get() from each stored provider per injectMembers call. The shown
 * activity declares none of these, so they are inherited. It has no per-field static inject
 * methods.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchUsersActivity_MembersInjector implements MembersInjector<SearchUsersActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;

  public SearchUsersActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider) {
    // The asserts act only when assertions are enabled; otherwise a null provider fails later at
    // get().
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<SearchUsersActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider) {
      return new SearchUsersActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider);
  }

  @Override
  public void injectMembers(SearchUsersActivity instance) {
    // A null activity is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.adjustManager = adjustManagerProvider.get();
      instance.courier = courierProvider.get();
      instance.handler = handlerProvider.get();
    }
  }
}
