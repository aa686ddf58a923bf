/*
 * Dagger members injector for FollowersActivity that holds five providers. injectMembers first
 * sets the three fields shared with the other activity injectors: adjustManager, courier and
 * handler. It then sets the activity's own authProvider and screenViewDispatch, calling get() once
 * per field. Each static helper sets only one of those two fields, with no null check on the
 * activity.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowersActivity_MembersInjector implements MembersInjector<FollowersActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public FollowersActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<AuthProvider> authProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
    // These assert null checks apply only when assertions are enabled; otherwise a null provider
    // is stored and fails on its first get().
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  /**
   * Takes the providers in constructor order and returns a new injector on every call.
   */
  public static MembersInjector<FollowersActivity> create(Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<AuthProvider> authProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
      return new FollowersActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider, authProvider, screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(FollowersActivity instance) {  
    // The null check on the activity comes before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.handler = handlerProvider.get();
    instance.authProvider = authProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  public static void injectAuthProvider(FollowersActivity instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectScreenViewDispatch(FollowersActivity instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }
}
