/*
 * Fills the four injected fields of an EditItemFragment (context, provider, courier and
 * screenDispatch), each from its own Provider. Every call to injectMembers asks each provider for
 * a value again, so what the fragment receives depends on each provider's scope. The static helper
 * sets only the screen dispatch field.
 */
package com.dallatec.close5.ui.edititem;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditItemFragment_MembersInjector implements MembersInjector<EditItemFragment> {
  private final Provider<Context> contextProvider;
  private final Provider<AuthProvider> providerProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  public EditItemFragment_MembersInjector(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider, Provider<ScreenViewDispatch> screenDispatchProvider) {
    // These asserts take effect only when assertions are enabled, so null providers may otherwise
    // be stored and fail later at injection.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
  }

  public static MembersInjector<EditItemFragment> create(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider, Provider<ScreenViewDispatch> screenDispatchProvider) {
    return new EditItemFragment_MembersInjector(contextProvider, providerProvider, courierProvider, screenDispatchProvider);
  }

  @Override
  public void injectMembers(EditItemFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.courier = courierProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
  }

  /**
   * Sets only screenDispatch and skips the null check on the instance.
   */
  public static void injectScreenDispatch(EditItemFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
