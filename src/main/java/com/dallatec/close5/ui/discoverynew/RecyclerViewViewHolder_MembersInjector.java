/*
 * Fills a RecyclerViewViewHolder's event courier and tracker fields from the providers it stores.
 * injectMembers rejects a null holder, then calls get once on each provider for every holder it
 * fills. The static setters fill a single field from a given provider and do not check the
 * instance for null.
 */
package com.dallatec.close5.ui.discoverynew;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecyclerViewViewHolder_MembersInjector implements MembersInjector<RecyclerViewViewHolder> {
  private final Provider<EventCourier> eventCourierProvider;
  private final Provider<GATracker> trackerProvider;

  public RecyclerViewViewHolder_MembersInjector(
      Provider<EventCourier> eventCourierProvider, Provider<GATracker> trackerProvider) {
    // These asserts check only when assertions are enabled at runtime; with them off, a null
    // provider is kept and fails on the first injection.
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<RecyclerViewViewHolder> create(
      Provider<EventCourier> eventCourierProvider, Provider<GATracker> trackerProvider) {
    return new RecyclerViewViewHolder_MembersInjector(eventCourierProvider, trackerProvider);
  }

  @Override
  public void injectMembers(RecyclerViewViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventCourier = eventCourierProvider.get();
    instance.tracker = trackerProvider.get();
  }

  public static void injectEventCourier(
      RecyclerViewViewHolder instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectTracker(
      RecyclerViewViewHolder instance, Provider<GATracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
