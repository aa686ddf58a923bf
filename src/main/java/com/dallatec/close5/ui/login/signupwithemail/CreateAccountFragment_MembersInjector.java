/*
 * Fills the injectable fields of a CreateAccountFragment from five Dagger providers. The providers
 * are captured once through create or the constructor, and injectMembers later calls get() on each
 * and writes the results into the fragment. The static inject methods set one field at a time from
 * a provider the caller passes in. The AuthProvider provider is read twice so that both the
 * provider field seen through BaseFragmentV2 and the one seen through CreateAccountFragment get a
 * value, and the EventCourier provider likewise feeds both courier and eventCourier.
 */
package com.dallatec.close5.ui.login.signupwithemail;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.base.BaseFragmentV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountFragment_MembersInjector
    implements MembersInjector<CreateAccountFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  /**
   * Single source for both the courier and the eventCourier fields; each field gets its own get()
   * call.
   */
  private final Provider<EventCourier> courierAndEventCourierProvider;

  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  public CreateAccountFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails later at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert courierAndEventCourierProvider != null;
    this.courierAndEventCourierProvider = courierAndEventCourierProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  public static MembersInjector<CreateAccountFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    return new CreateAccountFragment_MembersInjector(
        contextProvider,
        providerProvider,
        courierAndEventCourierProvider,
        screenDispatchProvider,
        deepLinkManagerProvider);
  }

  @Override
  public void injectMembers(CreateAccountFragment instance) {
    // Rejects null up front, so the error names the cause instead of appearing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    ((BaseFragmentV2) instance).provider = providerProvider.get();
    instance.courier = courierAndEventCourierProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.provider = providerProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.eventCourier = courierAndEventCourierProvider.get();
  }

  /**
   * Sets only screenDispatch with a single get() call and leaves every other field as it is.
   */
  public static void injectScreenDispatch(
      CreateAccountFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectProvider(
      CreateAccountFragment instance, Provider<AuthProvider> providerProvider) {
    instance.provider = providerProvider.get();
  }

  public static void injectDeepLinkManager(
      CreateAccountFragment instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectEventCourier(
      CreateAccountFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
