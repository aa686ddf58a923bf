/*
 * Dagger members injector for EbayAdRepository that sets its three package-visible fields from
 * providers: the eBay item service, the location provider and the EPN service. injectMembers sets
 * all three at once, while each static method sets one field.
 */
package com.dallatec.close5.repository;

import com.dallatec.close5.network.EbayCloseBayEPNService;
import com.dallatec.close5.network.EbayItemService;
import com.dallatec.close5.provider.location.Close5LocationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Providers are held as given and are only asked for values when injecting.
 */
public final class EbayAdRepository_MembersInjector implements MembersInjector<EbayAdRepository> {
  private final Provider<EbayItemService> ebayItemServiceProvider;
  private final Provider<Close5LocationProvider> locationProvider;
  private final Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider;

  public EbayAdRepository_MembersInjector(
      Provider<EbayItemService> ebayItemServiceProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider) {
    // Assertions run only when enabled; otherwise a null provider fails once injectMembers calls
    // get.
    assert ebayItemServiceProvider != null;
    this.ebayItemServiceProvider = ebayItemServiceProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert ebayCloseBayEPNServiceProvider != null;
    this.ebayCloseBayEPNServiceProvider = ebayCloseBayEPNServiceProvider;
  }

  public static MembersInjector<EbayAdRepository> create(
      Provider<EbayItemService> ebayItemServiceProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider) {
    // Static shortcut to the constructor, returning a typed MembersInjector.
    return new EbayAdRepository_MembersInjector(
        ebayItemServiceProvider, locationProvider, ebayCloseBayEPNServiceProvider);
  }

  @Override
  public void injectMembers(EbayAdRepository instance) {
    // Rejects a null target before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks every provider again; a provider that throws leaves the fields set
    // before it in place.
    instance.ebayItemService = ebayItemServiceProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.ebayCloseBayEPNService = ebayCloseBayEPNServiceProvider.get();
  }

  /**
   * Static setters skip the null check and overwrite the single field from the given provider, so
   * they need a non-null instance in the same package.
   */
  public static void injectEbayItemService(
      EbayAdRepository instance, Provider<EbayItemService> ebayItemServiceProvider) {
    instance.ebayItemService = ebayItemServiceProvider.get();
  }

  public static void injectLocationProvider(
      EbayAdRepository instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectEbayCloseBayEPNService(
      EbayAdRepository instance,
      Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider) {
    instance.ebayCloseBayEPNService = ebayCloseBayEPNServiceProvider.get();
  }
}
