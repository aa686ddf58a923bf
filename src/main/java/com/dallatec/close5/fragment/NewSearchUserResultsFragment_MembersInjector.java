/*
 * Fills the fragment's injected fields from six providers under Dagger's MembersInjector contract.
 * create builds an injector from the providers. injectMembers sets all fields in one pass, while
 * the static inject methods each set a single field. The AuthProvider provider feeds both the
 * provider and authProvider fields.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewSearchUserResultsFragment_MembersInjector
    implements MembersInjector<NewSearchUserResultsFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> authProviderProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<EventService> eventServiceProvider;

  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  private final Provider<AdjustManager> adjustManagerProvider;

  public NewSearchUserResultsFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProviderProvider,
      Provider<EventCourier> courierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<AdjustManager> adjustManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at its get() call inside injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authProviderProvider != null;
    this.authProviderProvider = authProviderProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
  }

  public static MembersInjector<NewSearchUserResultsFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProviderProvider,
      Provider<EventCourier> courierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<AdjustManager> adjustManagerProvider) {
    return new NewSearchUserResultsFragment_MembersInjector(
        contextProvider,
        authProviderProvider,
        courierProvider,
        eventServiceProvider,
        screenDispatchProvider,
        adjustManagerProvider);
  }

  @Override
  public void injectMembers(NewSearchUserResultsFragment instance) {
    // A null target is refused with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets the result of its own provider's get(); context, provider and courier are
    // set here along with the fragment's @Inject fields.
    instance.context = contextProvider.get();
    instance.provider = authProviderProvider.get();
    instance.courier = courierProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.adjustManager = adjustManagerProvider.get();
    // provider and authProvider both come from authProviderProvider through separate get() calls,
    // so whether they hold one instance depends on how that binding is scoped.
    instance.authProvider = authProviderProvider.get();
  }

  /**
   * Each static inject method sets one field from its provider, leaves the others as they are, and
   * does no null check on the instance, unlike injectMembers.
   */
  public static void injectEventService(
      NewSearchUserResultsFragment instance, Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectScreenDispatch(
      NewSearchUserResultsFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectAdjustManager(
      NewSearchUserResultsFragment instance, Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  public static void injectAuthProvider(
      NewSearchUserResultsFragment instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
