/*
 * Fills the injected fields of a CategoriesFragment from five providers. create builds the
 * injector from the providers, and injectMembers takes one value from each provider on every call.
 * It writes each value straight into the fragment's fields, so those fields must be visible to
 * this package.
 */
package com.dallatec.close5.ui.search;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  public CategoriesFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider,
      Provider<Close5LocationProvider> locationProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored as
    // is and fails later in injectMembers with a NullPointerException when its get() is called.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
  }

  public static MembersInjector<CategoriesFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider,
      Provider<Close5LocationProvider> locationProvider) {
    return new CategoriesFragment_MembersInjector(
        contextProvider, providerProvider, courierProvider, screenViewDispatchProvider, locationProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    // A null fragment is rejected before any provider is queried, with a message that names the
    // cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether two fragments share a value depends on how each
    // provider is scoped.
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.courier = courierProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
    instance.locationProvider = locationProvider.get();
  }
}
