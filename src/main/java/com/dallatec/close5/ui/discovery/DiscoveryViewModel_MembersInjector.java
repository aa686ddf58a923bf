/*
 * Fills the four @Inject fields of a DiscoveryViewModel from javax.inject Providers, under
 * Dagger's MembersInjector contract. The providers are fixed at construction. Each injectMembers
 * call writes one get() result into each field, so a view model must pass through it before
 * onCreate or any other method that reads those fields. The static inject methods set a single
 * field from a provider the caller supplies, with no injector instance.
 */
package com.dallatec.close5.ui.discovery;

import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.ItemRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryViewModel_MembersInjector
    implements MembersInjector<DiscoveryViewModel> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public DiscoveryViewModel_MembersInjector(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider is kept and fails on the
    // first injectMembers call.
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  public static MembersInjector<DiscoveryViewModel> create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    return new DiscoveryViewModel_MembersInjector(
        itemRepositoryProvider,
        locationProvider,
        preferenceManagerProvider,
        screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(DiscoveryViewModel instance) {
    // The explicit null check gives a clear message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order. If a provider throws midway, the earlier fields
    // stay set and the later ones are unchanged.
    instance.itemRepository = itemRepositoryProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  /**
   * No null check here, so a null instance throws on the assignment.
   */
  public static void injectItemRepository(
      DiscoveryViewModel instance, Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }

  public static void injectLocationProvider(
      DiscoveryViewModel instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectPreferenceManager(
      DiscoveryViewModel instance, Provider<PreferenceManager> preferenceManagerProvider) {
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  public static void injectScreenViewDispatch(
      DiscoveryViewModel instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }
}
