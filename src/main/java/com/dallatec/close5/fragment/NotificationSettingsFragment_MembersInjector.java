/*
 * Fills the injectable fields of a NotificationSettingsFragment from five providers held by one
 * injector instance. The providers are fixed when the injector is built through the constructor or
 * create, and injectMembers then pulls one value per field assignment. The event courier provider
 * feeds two fields, courier and eventCourier, through two separate get calls. The static inject
 * methods each set a single field from a provider passed in by the caller, without needing an
 * injector instance.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSettingsFragment_MembersInjector
    implements MembersInjector<NotificationSettingsFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  private final Provider<EventCourier> eventCourierProvider;

  private final Provider<UserRepository> userServiceProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public NotificationSettingsFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<UserRepository> userServiceProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // the failure appears later as a NullPointerException inside injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  public static MembersInjector<NotificationSettingsFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<UserRepository> userServiceProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    return new NotificationSettingsFragment_MembersInjector(
        contextProvider,
        providerProvider,
        eventCourierProvider,
        userServiceProvider,
        screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsFragment instance) {
    // A null target fails here with an explicit message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.courier = eventCourierProvider.get();
    instance.userService = userServiceProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
    // eventCourierProvider.get() runs a second time here, so courier and eventCourier hold the
    // same object only if that provider returns a shared instance.
    instance.eventCourier = eventCourierProvider.get();
  }

  /**
   * Each static helper calls get on the provider it receives and overwrites just one field,
   * leaving the fragment's other fields as they were.
   */
  public static void injectUserService(
      NotificationSettingsFragment instance, Provider<UserRepository> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }

  public static void injectScreenViewDispatch(
      NotificationSettingsFragment instance,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  public static void injectEventCourier(
      NotificationSettingsFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
