/*
 * Fills UserProfileFragment's fields from seven providers, taken once through create or the
 * constructor and asserted non-null when assertions are enabled. Each injectMembers call fetches
 * from every provider and writes the values onto the fragment. The AuthProvider provider feeds two
 * fields, provider and authProvider. The EventCourier provider is written twice: the cast writes
 * BaseFragmentV2's courier field, and the uncast write reaches the courier field as seen from
 * UserProfileFragment, which is a separate field when that class declares its own. The static
 * methods set one field each.
 */
package com.dallatec.close5.ui.profile;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<Context> contextProvider;
  /**
   * Shared by the provider field and authProvider; each gets its own get() call, so sharing an
   * instance depends on the provider's scope.
   */
  private final Provider<AuthProvider> authProviderAndProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<Close5LocationProvider> locationProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;
  private final Provider<Bus> eventBusProvider;

  public UserProfileFragment_MembersInjector(
      Provider<Context> contextProvider, 
      Provider<AuthProvider> authProviderAndProvider, 
      Provider<EventCourier> courierProvider, 
      Provider<Close5LocationProvider> locationProvider, 
      Provider<ScreenViewDispatch> screenDispatchProvider, 
      Provider<DeepLinkManager> deepLinkManagerProvider, 
      Provider<Bus> eventBusProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert authProviderAndProvider != null;
    this.authProviderAndProvider = authProviderAndProvider;  
    assert courierProvider != null;
    this.courierProvider = courierProvider;  
    assert locationProvider != null;
    this.locationProvider = locationProvider;  
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;  
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<Context> contextProvider, 
      Provider<AuthProvider> authProviderAndProvider, 
      Provider<EventCourier> courierProvider, 
      Provider<Close5LocationProvider> locationProvider, 
      Provider<ScreenViewDispatch> screenDispatchProvider, 
      Provider<DeepLinkManager> deepLinkManagerProvider, 
      Provider<Bus> eventBusProvider) {  
    return new UserProfileFragment_MembersInjector(
        contextProvider, 
        authProviderAndProvider, 
        courierProvider, 
        locationProvider, 
        screenDispatchProvider, 
        deepLinkManagerProvider, 
        eventBusProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    // Fails fast on a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The static injectors below cover locationProvider, screenDispatch, deepLinkManager, courier,
    // authProvider and eventBus, but not context or provider.
    instance.context = contextProvider.get();
    instance.provider = authProviderAndProvider.get();
    ((BaseFragmentV2) instance).courier = courierProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    // Without the cast this resolves to the courier field declared closest to UserProfileFragment,
    // which is the field injectCourier also sets.
    instance.courier = courierProvider.get();
    instance.authProvider = authProviderAndProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectLocationProvider(UserProfileFragment instance,
      Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectScreenDispatch(UserProfileFragment instance,
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectDeepLinkManager(UserProfileFragment instance,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  /**
   * Sets courier as seen from UserProfileFragment, not through the BaseFragmentV2 cast that
   * injectMembers uses.
   */
  public static void injectCourier(UserProfileFragment instance,
      Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectAuthProvider(UserProfileFragment instance,
      Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  /**
   * Sets the event bus field alone.
   */
  public static void injectEventBus(UserProfileFragment instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
