/*
 * Dagger member injector that fills the activity's adjustManager, courier and authProvider fields
 * from three providers given at construction.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrillDownItemActivity_MembersInjector implements MembersInjector<DrillDownItemActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<AuthProvider> authProvider;  

  public DrillDownItemActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<AuthProvider> authProvider  ) {
    // Java assert checks run only when assertions are enabled, so a null provider may otherwise
    // slip through until get() is called.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<DrillDownItemActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<AuthProvider> authProvider  ) {
    return new DrillDownItemActivity_MembersInjector(adjustManagerProvider, courierProvider, authProvider  );
  }

  @Override
  public void injectMembers(DrillDownItemActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Each injection calls get() once per provider, so each field holds whatever instance its
    // provider returns at that moment.
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.authProvider = authProvider.get();

  }

  /**
   * Sets only authProvider and leaves the other two fields alone; unlike injectMembers it does no
   * null check on the instance.
   */
  public static void injectAuthProvider(DrillDownItemActivity instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
