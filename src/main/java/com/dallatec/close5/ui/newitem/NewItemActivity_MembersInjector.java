/*
 * Fills the injectable fields of a NewItemActivity from four providers: create or the constructor
 * keeps the providers, and each injectMembers call asks every provider for a value and assigns it
 * to the matching field. Values are fetched on each call and not cached here, so whether instances
 * are shared depends on the providers.
 */
package com.dallatec.close5.ui.newitem;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewItemActivity_MembersInjector implements MembersInjector<NewItemActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  public NewItemActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
  }

  public static MembersInjector<NewItemActivity> create(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    return new NewItemActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider, screenDispatchProvider);
  }

  @Override
  public void injectMembers(NewItemActivity instance) {
    // A null target fails at once with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // adjustManager, courier and handler are assigned here although NewItemActivity's own body
    // declares only screenDispatch, so they are fields it inherits.
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.handler = handlerProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
  }

  /**
   * Sets only screenDispatch and leaves the other three fields untouched; a null instance throws
   * NullPointerException on the field write.
   */
  public static void injectScreenDispatch(NewItemActivity instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
