/*
 * Fills the dependency fields of an ItemCommentsActivity from nine javax.inject providers, as a
 * Dagger MembersInjector. The constructor or create stores the providers once. Each injectMembers
 * call then asks every provider for a value and writes it straight into the activity's fields. The
 * static inject methods each set one field from a provider passed in, for callers that need only
 * that member set.
 */
package com.dallatec.close5.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.base.BaseActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemCommentsActivity_MembersInjector implements MembersInjector<ItemCommentsActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ItemService> serviceProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public ItemCommentsActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<ItemService> serviceProvider, Provider<ObjectMapper> mapperProvider, Provider<AuthProvider> authProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    // Each assert runs only when Java assertions are enabled. With them off, a null provider is
    // stored as is and throws NullPointerException at its first get() in injectMembers.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface, passing the
   * arguments to the constructor in the same order.
   */
  public static MembersInjector<ItemCommentsActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<ItemService> serviceProvider, Provider<ObjectMapper> mapperProvider, Provider<AuthProvider> authProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
      return new ItemCommentsActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider, contextProvider, preferencesProvider, serviceProvider, mapperProvider, authProvider, screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(ItemCommentsActivity instance) {
    // A null activity is rejected up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.adjustManager = adjustManagerProvider.get();
      // the activity declares its own courier field that hides the one in BaseActivity
      ((BaseActivity) instance).courier = courierProvider.get();
      instance.handler = handlerProvider.get();
      instance.context = contextProvider.get();
      instance.preferences = preferencesProvider.get();
      instance.service = serviceProvider.get();
      instance.mapper = mapperProvider.get();
      instance.authProvider = authProvider.get();
      instance.screenViewDispatch = screenViewDispatchProvider.get();
      // This plain assignment targets the activity's own courier field, while the cast earlier
      // reaches the BaseActivity one; drop either line and one of the two fields stays null.
      instance.courier = courierProvider.get();
    }
  }

  /**
   * Sets only the context field and does not null-check instance, so a null activity gives a plain
   * NullPointerException; the same holds for the other static inject methods below.
   */
  public static void injectContext(ItemCommentsActivity instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectPreferences(ItemCommentsActivity instance, Provider<SharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectService(ItemCommentsActivity instance, Provider<ItemService> serviceProvider) {
    instance.service = serviceProvider.get();
  }

  public static void injectMapper(ItemCommentsActivity instance, Provider<ObjectMapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }

  public static void injectAuthProvider(ItemCommentsActivity instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectScreenViewDispatch(ItemCommentsActivity instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  /**
   * Sets only the activity's own courier; unlike injectMembers, it leaves the BaseActivity courier
   * untouched.
   */
  public static void injectCourier(ItemCommentsActivity instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }
}
