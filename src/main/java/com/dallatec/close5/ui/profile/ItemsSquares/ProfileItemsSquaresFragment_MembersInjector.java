/*
 * Fills a ProfileItemsSquaresFragment's injected fields from Dagger providers for Context,
 * AuthProvider and EventCourier. injectMembers sets the fragment's own fields and fields it
 * inherits, one of them through a BaseFragmentV2 cast. The static inject methods each set a single
 * field.
 */
package com.dallatec.close5.ui.profile.ItemsSquares;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.base.BaseFragmentV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileItemsSquaresFragment_MembersInjector implements
    MembersInjector<ProfileItemsSquaresFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> authProviderProvider;

  private final Provider<EventCourier> eventCourierProvider;

  /**
   * The asserts only run when assertions are enabled, so otherwise a null provider fails later, in
   * injectMembers.
   */
  public ProfileItemsSquaresFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProviderProvider,
      Provider<EventCourier> eventCourierProvider) {  assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authProviderProvider != null;
    this.authProviderProvider = authProviderProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
  }

  public static MembersInjector<ProfileItemsSquaresFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> authProviderProvider,
      Provider<EventCourier> eventCourierProvider) {
    return new ProfileItemsSquaresFragment_MembersInjector(
        contextProvider, authProviderProvider, eventCourierProvider);
  }

  @Override
  public void injectMembers(ProfileItemsSquaresFragment instance) {
    // A null fragment is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every field gets its own get() call, so whether these fields share one object depends on how
    // each provider is bound.
    instance.context = contextProvider.get();
    ((BaseFragmentV2) instance).provider = authProviderProvider.get();
    instance.courier = eventCourierProvider.get();
    instance.provider = authProviderProvider.get();
    instance.authProvider = authProviderProvider.get();
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectAuthProvider(
      ProfileItemsSquaresFragment instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectEventCourier(
      ProfileItemsSquaresFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
