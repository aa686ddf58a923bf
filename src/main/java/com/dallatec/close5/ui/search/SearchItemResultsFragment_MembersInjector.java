/*
 * Fills the injected fields of a SearchItemResultsFragment from nine providers. Several fields
 * share a provider: the EventCourier provider feeds courier and eventCourier, the
 * ScreenViewDispatch provider feeds screenViewDispatch and screenDispatch, and the AuthProvider
 * provider feeds two fields both named provider. injectMembers calls get() once per field, so
 * fields that share a provider get the same instance only if that provider returns one. The static
 * helpers each set one field and skip the null check.
 */
package com.dallatec.close5.ui.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.EbayAdRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.base.BaseFragmentV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchItemResultsFragment_MembersInjector implements MembersInjector<SearchItemResultsFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  /**
   * Named for the two fields it supplies, courier and eventCourier.
   */
  private final Provider<EventCourier> courierAndEventCourierProvider;

  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventService> eventServiceProvider;

  /**
   * Named for the two fields it supplies, screenDispatch and screenViewDispatch.
   */
  private final Provider<ScreenViewDispatch> screenDispatchAndScreenViewDispatchProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<EbayAdRepository> ebayAdRepositoryProvider;

  public SearchItemResultsFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventService> eventServiceProvider,
      Provider<ScreenViewDispatch> screenDispatchAndScreenViewDispatchProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EbayAdRepository> ebayAdRepositoryProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails later in injectMembers, when its get() is called.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert courierAndEventCourierProvider != null;
    this.courierAndEventCourierProvider = courierAndEventCourierProvider;
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert screenDispatchAndScreenViewDispatchProvider != null;
    this.screenDispatchAndScreenViewDispatchProvider = screenDispatchAndScreenViewDispatchProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert ebayAdRepositoryProvider != null;
    this.ebayAdRepositoryProvider = ebayAdRepositoryProvider;
  }

  public static MembersInjector<SearchItemResultsFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventService> eventServiceProvider,
      Provider<ScreenViewDispatch> screenDispatchAndScreenViewDispatchProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EbayAdRepository> ebayAdRepositoryProvider) {
    return new SearchItemResultsFragment_MembersInjector(
        contextProvider, providerProvider, courierAndEventCourierProvider, adjustManagerProvider, eventServiceProvider, screenDispatchAndScreenViewDispatchProvider, locationProvider, sharedPreferencesProvider, ebayAdRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchItemResultsFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before any provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    ((BaseFragmentV2) instance).provider = providerProvider.get();
    // courier is written here and eventCourier further down from the same provider, with a
    // separate get() call for each.
    instance.courier = courierAndEventCourierProvider.get();
    instance.provider = providerProvider.get();
    instance.adjustManager = adjustManagerProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.screenViewDispatch = screenDispatchAndScreenViewDispatchProvider.get();
    instance.eventCourier = courierAndEventCourierProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.ebayAdRepository = ebayAdRepositoryProvider.get();
    // screenDispatch takes a second value from the ScreenViewDispatch provider, after
    // screenViewDispatch above.
    instance.screenDispatch = screenDispatchAndScreenViewDispatchProvider.get();
  }

  /**
   * Each static helper writes one field without checking the fragment for null. A null instance
   * throws NullPointerException on the write.
   */
  public static void injectAdjustManager(
      SearchItemResultsFragment instance, Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  /**
   * Sets only screenViewDispatch; screenDispatch has its own helper below, even though
   * injectMembers fills both from one provider.
   */
  public static void injectScreenViewDispatch(
      SearchItemResultsFragment instance,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  /**
   * Sets only eventCourier, not courier, although injectMembers fills both from the same provider.
   */
  public static void injectEventCourier(
      SearchItemResultsFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectLocationProvider(
      SearchItemResultsFragment instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectSharedPreferences(
      SearchItemResultsFragment instance,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectEbayAdRepository(
      SearchItemResultsFragment instance, Provider<EbayAdRepository> ebayAdRepositoryProvider) {
    instance.ebayAdRepository = ebayAdRepositoryProvider.get();
  }

  public static void injectScreenDispatch(
      SearchItemResultsFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
