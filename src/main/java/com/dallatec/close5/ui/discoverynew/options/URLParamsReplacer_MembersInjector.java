/*
 * Dagger MembersInjector for URLParamsReplacer. It holds one provider per @Inject field, and
 * injectMembers assigns itemService, authProvider and locationProvider from them. Each provider's
 * get() runs on every injection, so whether instances are shared depends on the provider's scope.
 * The fields are assigned directly, so they must stay non-private and this class must stay in the
 * same package.
 */
package com.dallatec.close5.ui.discoverynew.options;

import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class URLParamsReplacer_MembersInjector implements MembersInjector<URLParamsReplacer> {
  private final Provider<ItemService> itemServiceProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  public URLParamsReplacer_MembersInjector(
      Provider<ItemService> itemServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<Close5LocationProvider> locationProvider) {  
    // Asserts run only when assertions are enabled; otherwise a null provider is stored and fails
    // with NullPointerException when injection calls get() on it.
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;  
    assert authProvider != null;
    this.authProvider = authProvider;  
    assert locationProvider != null;
    this.locationProvider = locationProvider;  
  }

  public static MembersInjector<URLParamsReplacer> create(
      Provider<ItemService> itemServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<Close5LocationProvider> locationProvider) {  
      return new URLParamsReplacer_MembersInjector(
          itemServiceProvider, 
          authProvider, 
          locationProvider);
  }

  @Override
  public void injectMembers(URLParamsReplacer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.itemService = itemServiceProvider.get();
    instance.authProvider = authProvider.get();
    instance.locationProvider = locationProvider.get();
  }

  /**
   * Static setters inject a single field, for callers that need one member set without the whole
   * injector.
   */
  public static void injectItemService(URLParamsReplacer instance, Provider<ItemService> itemServiceProvider) {
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectAuthProvider(URLParamsReplacer instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectLocationProvider(URLParamsReplacer instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }
}
