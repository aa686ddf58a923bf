/*
 * Fills a FollowersFragment's dependency fields from six Providers given to the constructor or to
 * create. injectMembers calls get on each provider every time it runs and writes the results into
 * the fragment, including the context, provider and courier fields that FollowersFragment doesn't
 * declare. The static inject methods set just one field from the provider they are given.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowersFragment_MembersInjector implements MembersInjector<FollowersFragment> {
  private final Provider<Context> contextProvider;
  private final Provider<AuthProvider> providerProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<EventService> eventServiceProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public FollowersFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<UserRepository> userRepositoryProvider) {  
    // These checks run only when the JVM has assertions enabled; without that a null provider is
    // stored and fails only later, in injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Same as the constructor; returned as the MembersInjector interface.
   */
  public static MembersInjector<FollowersFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierProvider,
      Provider<EventService> eventServiceProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<UserRepository> userRepositoryProvider) {  
      return new FollowersFragment_MembersInjector(contextProvider, providerProvider, courierProvider, eventServiceProvider, screenDispatchProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(FollowersFragment instance) {
    if (instance == null) {
      // Fails at once on a null fragment instead of leaving some fields set and others not.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order of assignment doesn't matter, as no field here depends on another.
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.courier = courierProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.userRepository = userRepositoryProvider.get();
  }

  /**
   * Sets only eventService, leaving the other fields as they are.
   */
  public static void injectEventService(FollowersFragment instance, Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectScreenDispatch(FollowersFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectUserRepository(FollowersFragment instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }
}
