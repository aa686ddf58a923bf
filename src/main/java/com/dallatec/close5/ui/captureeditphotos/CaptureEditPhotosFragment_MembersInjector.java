/*
 * Copies four dependencies from Dagger providers into fields of a CaptureEditPhotosFragment: the
 * event courier, event service, user repository and preference manager. create builds the injector
 * from the providers. injectMembers pulls a value from each provider and assigns it to the
 * matching field. The static helpers set a single field for a given instance. The fragment's
 * fields are written directly, so they must stay visible to this package.
 */
package com.dallatec.close5.ui.captureeditphotos;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureEditPhotosFragment_MembersInjector implements MembersInjector<CaptureEditPhotosFragment> {
  private final Provider<EventCourier> courierProvider;
  private final Provider<EventService> eventServiceProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<PreferenceManager> preferencesProvider;

  public CaptureEditPhotosFragment_MembersInjector(Provider<EventCourier> courierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceManager> preferencesProvider) {
    // These asserts run only when assertions are enabled. Without them, a null provider shows up
    // later as a NullPointerException in injectMembers.
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CaptureEditPhotosFragment> create(
      Provider<EventCourier> courierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceManager> preferencesProvider) {
    return new CaptureEditPhotosFragment_MembersInjector(
        courierProvider, eventServiceProvider, userRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(CaptureEditPhotosFragment instance) {
    // A null fragment fails here with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per injection. Whether the same object comes back each time depends on
    // the provider's scope.
    instance.courier = courierProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static void injectEventService(
      CaptureEditPhotosFragment instance, Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectUserRepository(
      CaptureEditPhotosFragment instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectPreferences(
      CaptureEditPhotosFragment instance, Provider<PreferenceManager> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
