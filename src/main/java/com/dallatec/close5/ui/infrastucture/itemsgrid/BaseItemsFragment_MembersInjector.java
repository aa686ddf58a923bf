/*
 * Fills a BaseItemsFragment's injected fields from three javax.inject providers as a Dagger
 * MembersInjector: create wraps the providers, and each injectMembers call asks a provider for a
 * value once per field it sets.
 */
package com.dallatec.close5.ui.infrastucture.itemsgrid;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.base.BaseFragmentV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseItemsFragment_MembersInjector implements MembersInjector<BaseItemsFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  private final Provider<EventCourier> courierProvider;

  public BaseItemsFragment_MembersInjector(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider) {  
    // These checks only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when injectMembers calls get on it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert providerProvider != null;
    this.providerProvider = providerProvider;  
    assert courierProvider != null;
    this.courierProvider = courierProvider;
  }

  public static MembersInjector<BaseItemsFragment> create(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider) {  
    return new BaseItemsFragment_MembersInjector(contextProvider, providerProvider, courierProvider);
  }

  @Override
  public void injectMembers(BaseItemsFragment instance) {  
    // A null instance fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    // BaseItemsFragment declares its own provider field that hides the one in BaseFragmentV2
    ((BaseFragmentV2) instance).provider = providerProvider.get();
    instance.courier = courierProvider.get();
    // This is a second get call, separate from the one for the superclass field, so whether both
    // fields hold the same object depends on how providerProvider is scoped.
    instance.provider = providerProvider.get();
  }
}
