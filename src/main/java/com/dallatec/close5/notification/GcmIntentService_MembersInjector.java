/*
 * Fills the authProvider and bus fields of a GcmIntentService from Dagger providers: create or the
 * constructor stores the two providers, and injectMembers later reads one value from each into the
 * given instance. The static inject methods each set a single field from a provider passed in
 * directly.
 */
package com.dallatec.close5.notification;

import com.dallatec.close5.provider.AuthProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmIntentService_MembersInjector implements MembersInjector<GcmIntentService> {
  private final Provider<AuthProvider> authProvider;
  private final Provider<Bus> busProvider;

  /**
   * The asserts check for null providers only when Java assertions are enabled; otherwise a null
   * provider is stored and fails with a NullPointerException when injectMembers calls get on it.
   */
  public GcmIntentService_MembersInjector(Provider<AuthProvider> authProvider, Provider<Bus> busProvider) {
    assert authProvider != null;
    this.authProvider = authProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<GcmIntentService> create(Provider<AuthProvider> authProvider, Provider<Bus> busProvider) {
    return new GcmIntentService_MembersInjector(authProvider, busProvider);
  }

  @Override
  public void injectMembers(GcmIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authProvider = authProvider.get();
    instance.bus = busProvider.get();
  }

  public static void injectAuthProvider(GcmIntentService instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectBus(GcmIntentService instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
