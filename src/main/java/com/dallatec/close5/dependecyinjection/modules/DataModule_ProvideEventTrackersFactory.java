/*
 * Assembles the HashMap of EventTracker instances keyed by String by passing a GATracker and an
 * AdjustManager from their providers to DataModule.provideEventTrackers. Every get() repeats both
 * lookups and the module call, so this class keeps no instance of its own between calls.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.EventTracker;
import com.dallatec.close5.analytics.trackers.GATracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;

import javax.inject.Provider;

public final class DataModule_ProvideEventTrackersFactory
  implements Factory<HashMap<String, EventTracker>>
{
  private final DataModule module;
  private final Provider<GATracker> gaTrackerProvider;
  private final Provider<AdjustManager> managerProvider;

  public DataModule_ProvideEventTrackersFactory(DataModule module, Provider<GATracker> gaTrackerProvider, Provider<AdjustManager> managerProvider)
  {
    assert (module != null);
    this.module = module;
    assert (gaTrackerProvider != null);
    this.gaTrackerProvider = gaTrackerProvider;
    assert (managerProvider != null);
    this.managerProvider = managerProvider;
  }

  /**
   * Returns whatever map the module builds. The keys, and how the two trackers are placed in the
   * map, are decided by provideEventTrackers; this method rejects only a null map.
   */
  @Override public HashMap<String, EventTracker> get() {
    return Preconditions.checkNotNull(
        module.provideEventTrackers(gaTrackerProvider.get(), managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HashMap<String, EventTracker>> create(DataModule module, Provider<GATracker> gaTrackerProvider, Provider<AdjustManager> managerProvider) {
    return new DataModule_ProvideEventTrackersFactory(module, gaTrackerProvider, managerProvider);
  }
}
