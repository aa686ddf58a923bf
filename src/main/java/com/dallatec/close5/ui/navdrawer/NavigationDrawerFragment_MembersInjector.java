/*
 * Fills the provider, courier and deepLinkManager fields of a NavigationDrawerFragment from three
 * Dagger providers held by this injector. The providers are passed once, to create or the
 * constructor. injectMembers then reads each of them and writes the fields in that order, so a
 * failing get leaves the later fields unchanged.
 */
package com.dallatec.close5.ui.navdrawer;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerFragment_MembersInjector implements MembersInjector<NavigationDrawerFragment> {
  private final Provider<AuthProvider> providerProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  /**
   * The asserts run only when Java assertions are enabled, so otherwise null providers are
   * accepted here.
   */
  public NavigationDrawerFragment_MembersInjector(Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider, Provider<DeepLinkManager> deepLinkManagerProvider) {
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  public static MembersInjector<NavigationDrawerFragment> create(Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider, Provider<DeepLinkManager> deepLinkManagerProvider) {
    return new NavigationDrawerFragment_MembersInjector(providerProvider, courierProvider, deepLinkManagerProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    // A null fragment is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.provider = providerProvider.get();
    instance.courier = courierProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  /**
   * Each static method sets one field from the provider passed in, calling its get() every time.
   */
  public static void injectProvider(NavigationDrawerFragment instance, Provider<AuthProvider> providerProvider) {
    instance.provider = providerProvider.get();
  }

  public static void injectCourier(NavigationDrawerFragment instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectDeepLinkManager(NavigationDrawerFragment instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }
}
