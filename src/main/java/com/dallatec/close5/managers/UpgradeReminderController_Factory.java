/*
 * Dagger factory that builds UpgradeReminderController from three providers of its constructor
 * arguments. get pulls a value from each provider and builds a new controller on every call, with
 * no caching. create wraps the providers in a factory, and newUpgradeReminderController calls the
 * constructor directly with ready values.
 */
package com.dallatec.close5.managers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dallatec.close5.network.AppService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} implementation for {@link UpgradeReminderController}.
 */
public final class UpgradeReminderController_Factory implements Factory<UpgradeReminderController> {
  private final Provider<Activity> activityProvider;
  private final Provider<AppService> appServiceProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public UpgradeReminderController_Factory(
      Provider<Activity> activityProvider,
      Provider<AppService> appServiceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // These null checks are Java assert statements, so they run only when assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert appServiceProvider != null;
    this.appServiceProvider = appServiceProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call asks all three providers again, so whatever each provider returns at that moment
   * goes into a fresh controller.
   */
  @Override
  public UpgradeReminderController get() {
    return new UpgradeReminderController(
        activityProvider.get(), appServiceProvider.get(), preferencesProvider.get());
  }

  public static Factory<UpgradeReminderController> create(
      Provider<Activity> activityProvider,
      Provider<AppService> appServiceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new UpgradeReminderController_Factory(
        activityProvider, appServiceProvider, preferencesProvider);
  }

  /** Proxies {@link UpgradeReminderController#UpgradeReminderController}. */
  public static UpgradeReminderController newUpgradeReminderController(
      Activity activity, AppService appService, SharedPreferences preferences) {
    return new UpgradeReminderController(activity, appService, preferences);
  }
}
