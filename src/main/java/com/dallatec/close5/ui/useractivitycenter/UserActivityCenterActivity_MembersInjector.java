/*
 * Fills the four injectable fields of a UserActivityCenterActivity from Dagger providers. The
 * providers are captured once, through the constructor or create, and each injectMembers call asks
 * every provider for a value again, so whether instances are shared is up to the providers. The
 * static injectScreenViewDispatch sets that one field alone.
 */
package com.dallatec.close5.ui.useractivitycenter;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActivityCenterActivity_MembersInjector implements MembersInjector<UserActivityCenterActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public UserActivityCenterActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at its get() call.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  public static MembersInjector<UserActivityCenterActivity> create(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
    return new UserActivityCenterActivity_MembersInjector(
        adjustManagerProvider, courierProvider, handlerProvider, screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(UserActivityCenterActivity instance) {
    // A null activity is rejected before any provider is touched, so no provider's get() runs for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.handler = handlerProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  /**
   * Sets only screenViewDispatch and leaves the other three fields as they are; with no null
   * check, a null instance fails with a NullPointerException at the assignment.
   */
  public static void injectScreenViewDispatch(
      UserActivityCenterActivity instance, 
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }
}
