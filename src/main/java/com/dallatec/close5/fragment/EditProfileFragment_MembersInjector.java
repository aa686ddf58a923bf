/*
 * Fills the injectable fields of an EditProfileFragment from six providers that are stored at
 * construction. injectMembers does the full pass: it rejects a null fragment, then sets eight
 * fields, drawing from the auth and event-courier providers twice each. The static inject methods
 * each set a single field from a provider the caller passes in, and they need no injector
 * instance.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<Context> contextProvider;
  /**
   * Serves two fields, provider and authProvider; eventCourierProvider likewise serves both
   * courier and eventCourier.
   */
  private final Provider<AuthProvider> authProviderProvider;
  private final Provider<EventCourier> eventCourierProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<Bus> eventBusProvider;

  /**
   * The asserts run only when the JVM enables assertions. Otherwise a null provider is stored and
   * fails as a NullPointerException once injectMembers calls it.
   */
  public EditProfileFragment_MembersInjector(Provider<Context> contextProvider, Provider<AuthProvider> authProviderProvider, Provider<EventCourier> eventCourierProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<UserRepository> userRepositoryProvider, Provider<Bus> eventBusProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authProviderProvider != null;
    this.authProviderProvider = authProviderProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<EditProfileFragment> create(Provider<Context> contextProvider, Provider<AuthProvider> authProviderProvider, Provider<EventCourier> eventCourierProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<UserRepository> userRepositoryProvider, Provider<Bus> eventBusProvider) {  
    return new EditProfileFragment_MembersInjector(contextProvider, authProviderProvider, eventCourierProvider, screenDispatchProvider, userRepositoryProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {  
    // Throws a NullPointerException with a message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is a separate request, so provider and authProvider (and courier and
    // eventCourier) hold the same object only if those bindings return one shared instance.
    instance.context = contextProvider.get();
    instance.provider = authProviderProvider.get();
    instance.courier = eventCourierProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.authProvider = authProviderProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.eventCourier = eventCourierProvider.get();
  }

  /**
   * Sets only screenDispatch. Unlike injectMembers it has no null guard, so a null instance fails
   * on the field write.
   */
  public static void injectScreenDispatch(EditProfileFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectUserRepository(EditProfileFragment instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  /**
   * Takes the provider rather than its value, so the object is requested at call time. It fills
   * authProvider but not the provider field that injectMembers also sets.
   */
  public static void injectAuthProvider(EditProfileFragment instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectEventBus(EditProfileFragment instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectEventCourier(EditProfileFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
