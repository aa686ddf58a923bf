/*
 * Injects eleven dependencies into a MainActivity. injectMembers pulls a value from each stored
 * provider and writes it to the matching field. The courier and event bus are each written twice:
 * once through a BaseActivity cast into the superclass field, and once into the activity's
 * same-named field, with a separate get() per write. Each static inject method sets a single
 * field; none of them null-checks the activity or touches an inherited copy.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.data.AppService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.UpgradeReminderController;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  private final Provider<PreferenceManager> preferencesProvider;

  /**
   * Supplies the AuthProvider that lands in the activity's field named provider.
   */
  private final Provider<AuthProvider> providerProvider;

  private final Provider<RouteManager> routeManagerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<AppService> appServiceProvider;

  private final Provider<UpgradeReminderController> upgradeControllerProvider;

  /**
   * Yields a SocketManager, stored in the field named pubnubManager.
   */
  private final Provider<SocketManager> pubnubManagerProvider;

  public MainActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<Bus> eventBusProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<PreferenceManager> preferencesProvider,
      Provider<AuthProvider> providerProvider,
      Provider<RouteManager> routeManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AppService> appServiceProvider,
      Provider<UpgradeReminderController> upgradeControllerProvider,
      Provider<SocketManager> pubnubManagerProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider passes through and
    // fails at its first get() in injectMembers.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert routeManagerProvider != null;
    this.routeManagerProvider = routeManagerProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert appServiceProvider != null;
    this.appServiceProvider = appServiceProvider;
    assert upgradeControllerProvider != null;
    this.upgradeControllerProvider = upgradeControllerProvider;
    assert pubnubManagerProvider != null;
    this.pubnubManagerProvider = pubnubManagerProvider;
  }

  /**
   * Forwards the providers to the constructor in the same order; nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<MainActivity> create(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<Bus> eventBusProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<PreferenceManager> preferencesProvider,
      Provider<AuthProvider> providerProvider,
      Provider<RouteManager> routeManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AppService> appServiceProvider,
      Provider<UpgradeReminderController> upgradeControllerProvider,
      Provider<SocketManager> pubnubManagerProvider) {
    return new MainActivity_MembersInjector(
        adjustManagerProvider,
        courierProvider,
        eventBusProvider,
        handlerProvider,
        preferencesProvider,
        providerProvider,
        routeManagerProvider,
        deepLinkManagerProvider,
        appServiceProvider,
        upgradeControllerProvider,
        pubnubManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected here, so no provider's get() is called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adjustManager = adjustManagerProvider.get();
    ((BaseActivity) instance).courier = courierProvider.get();
    ((BaseActivity) instance).eventBus = eventBusProvider.get();
    instance.handler = handlerProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.provider = providerProvider.get();
    // Second get() on the bus provider; whether it returns the same instance as the cast write
    // depends on the provider.
    instance.eventBus = eventBusProvider.get();
    instance.routeManager = routeManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.appService = appServiceProvider.get();
    instance.upgradeController = upgradeControllerProvider.get();
    instance.pubnubManager = pubnubManagerProvider.get();
  }

  /**
   * Sets only preferences; every other field keeps its value.
   */
  public static void injectPreferences(MainActivity instance,
      Provider<PreferenceManager> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectProvider(MainActivity instance, Provider<AuthProvider> providerProvider) {
    instance.provider = providerProvider.get();
  }

  /**
   * Writes just the activity's own eventBus, so the copy declared on BaseActivity keeps whatever
   * it held before.
   */
  public static void injectEventBus(MainActivity instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectRouteManager(MainActivity instance,
      Provider<RouteManager> routeManagerProvider) {
    instance.routeManager = routeManagerProvider.get();
  }

  /**
   * Only the subclass courier changes here; the inherited field is left as it was.
   */
  public static void injectCourier(MainActivity instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectDeepLinkManager(MainActivity instance,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectAppService(MainActivity instance,
      Provider<AppService> appServiceProvider) {
    instance.appService = appServiceProvider.get();
  }

  public static void injectUpgradeController(MainActivity instance,
      Provider<UpgradeReminderController> upgradeControllerProvider) {
    instance.upgradeController = upgradeControllerProvider.get();
  }

  /**
   * Like the other single-field methods, this assumes a non-null activity and calls get() once.
   */
  public static void injectPubnubManager(MainActivity instance,
      Provider<SocketManager> pubnubManagerProvider) {
    instance.pubnubManager = pubnubManagerProvider.get();
  }
}
