/*
 * Fills the injectable fields of a SearchUserFragment, including the fields it inherits from
 * BaseFragmentV2, from six providers fixed when the injector is built. injectMembers assigns every
 * field in turn, calling get once per assignment. The static inject methods each set one field of
 * SearchUserFragment from a provider the caller passes in.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.base.BaseFragmentV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchUserFragment_MembersInjector
    implements MembersInjector<SearchUserFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> authProviderProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<EventService> eventServiceProvider;

  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public SearchUserFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProviderProvider,
      Provider<EventCourier> courierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<AdjustManager> adjustManagerProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    // These asserts apply only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authProviderProvider != null;
    this.authProviderProvider = authProviderProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  public static MembersInjector<SearchUserFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProviderProvider,
      Provider<EventCourier> courierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<AdjustManager> adjustManagerProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    return new SearchUserFragment_MembersInjector(
        contextProvider,
        authProviderProvider,
        courierProvider,
        eventServiceProvider,
        adjustManagerProvider,
        screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(SearchUserFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    ((BaseFragmentV2) instance).provider = authProviderProvider.get();
    instance.courier = courierProvider.get();
    // authProviderProvider.get() is called three times in this method, so the two provider fields
    // and authProvider share one object only if the provider returns a shared instance.
    instance.provider = authProviderProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.adjustManager = adjustManagerProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
    instance.authProvider = authProviderProvider.get();
  }

  /**
   * This sets only the provider field declared in SearchUserFragment, not the hidden one in
   * BaseFragmentV2.
   */
  public static void injectProvider(
      SearchUserFragment instance, Provider<AuthProvider> providerProvider) {
    instance.provider = providerProvider.get();
  }

  public static void injectEventService(
      SearchUserFragment instance, Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectAdjustManager(
      SearchUserFragment instance, Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  public static void injectScreenViewDispatch(
      SearchUserFragment instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  /**
   * Like the other helpers, it calls get on the provider it receives and sets just this one field.
   */
  public static void injectAuthProvider(
      SearchUserFragment instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
