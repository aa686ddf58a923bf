/*
 * Fills the three injected fields of an SSBackgroundJob from providers kept since construction.
 * injectMembers rejects a null job with a NullPointerException, then pulls one value from each
 * provider. If a provider creates new objects, each job therefore gets its own instances. The
 * static inject methods each set a single field from a provider the caller passes in.
 */
package com.dallatec.close5.managers.savedsearch;

import android.content.SharedPreferences;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.db.DbHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SSBackgroundJob_MembersInjector implements MembersInjector<SSBackgroundJob> {
  private final Provider<DbHelper> helperProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<EventCourier> courierProvider;

  /**
   * These asserts run only when Java assertions are enabled. Otherwise a null provider shows up
   * later, as a NullPointerException inside injectMembers.
   */
  public SSBackgroundJob_MembersInjector(Provider<DbHelper> helperProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<EventCourier> courierProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
  }

  public static MembersInjector<SSBackgroundJob> create(Provider<DbHelper> helperProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<EventCourier> courierProvider) {  
      return new SSBackgroundJob_MembersInjector(helperProvider, sharedPreferencesProvider, courierProvider);
  }

  @Override
  public void injectMembers(SSBackgroundJob instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helper = helperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.courier = courierProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do no null check on the job.
   */
  public static void injectHelper(SSBackgroundJob instance, Provider<DbHelper> helperProvider) {  
    instance.helper = helperProvider.get();
  }

  public static void injectSharedPreferences(SSBackgroundJob instance, Provider<SharedPreferences> sharedPreferencesProvider) {  
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectCourier(SSBackgroundJob instance, Provider<EventCourier> courierProvider) {  
    instance.courier = courierProvider.get();
  }
}
