/*
 * Fills RipActivity's eventCourier field from a Provider, acting as Dagger's MembersInjector for
 * that class. Each injection calls get() again, so whether activities share one courier depends on
 * the provider's scope.
 */
package com.dallatec.close5.ui.discoverynew;

import com.dallatec.close5.analytics.EventCourier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RipActivity_MembersInjector implements MembersInjector<RipActivity> {
  private final Provider<EventCourier> eventCourierProvider;

  public RipActivity_MembersInjector(Provider<EventCourier> eventCourierProvider) {
    // The assert only fires when the JVM runs with assertions enabled; otherwise a null provider
    // fails later, at get().
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
  }

  public static MembersInjector<RipActivity> create(Provider<EventCourier> eventCourierProvider) {
    return new RipActivity_MembersInjector(eventCourierProvider);
  }

  @Override
  public void injectMembers(RipActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventCourier = eventCourierProvider.get();
  }

  /**
   * Does the same assignment as injectMembers, but with no null check on instance.
   */
  public static void injectEventCourier(
      RipActivity instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
