/*
 * Produces an EventCourier by passing the name-to-tracker map supplied by its provider to
 * DataModule.provideEventCourier, and calls both again on each get().
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.EventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;

import javax.inject.Provider;

public final class DataModule_ProvideEventCourierFactory
  implements Factory<EventCourier>
{
  private final DataModule module;
  /**
   * Supplies the HashMap of String keys to EventTracker instances, which get() passes whole to the
   * module.
   */
  private final Provider<HashMap<String, EventTracker>> eventTrackersProvider;

  public DataModule_ProvideEventCourierFactory(DataModule module, Provider<HashMap<String, EventTracker>> eventTrackersProvider)
  {
    assert (module != null);
    this.module = module;
    assert (eventTrackersProvider != null);
    this.eventTrackersProvider = eventTrackersProvider;
  }

  @Override public EventCourier get() {
    // Preconditions.checkNotNull turns a null module result into a NullPointerException rather
    // than returning it.
    return Preconditions.checkNotNull(
        module.provideEventCourier(eventTrackersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventCourier> create(DataModule module, Provider<HashMap<String, EventTracker>> eventTrackersProvider) {
    return new DataModule_ProvideEventCourierFactory(module, eventTrackersProvider);
  }
}
