/*
 * Fills FilterFragment's eventCourier and authProvider fields from their providers. injectMembers
 * sets both fields on each call and rejects a null fragment. The two static helpers each set a
 * single field from the provider they are given.
 */
package com.dallatec.close5.ui.search;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterFragment_MembersInjector implements MembersInjector<FilterFragment> {
  private final Provider<EventCourier> eventCourierProvider;

  private final Provider<AuthProvider> authProvider;

  public FilterFragment_MembersInjector(
      Provider<EventCourier> eventCourierProvider,
      Provider<AuthProvider> authProvider) {
    // The asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails when its get() is called.
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<FilterFragment> create(
      Provider<EventCourier> eventCourierProvider,
      Provider<AuthProvider> authProvider) {
    return new FilterFragment_MembersInjector(eventCourierProvider, authProvider);
  }

  @Override
  public void injectMembers(FilterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventCourier = eventCourierProvider.get();
    instance.authProvider = authProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the fragment for null. A null instance throws
   * NullPointerException on the field write.
   */
  public static void injectEventCourier(
      FilterFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectAuthProvider(
      FilterFragment instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
