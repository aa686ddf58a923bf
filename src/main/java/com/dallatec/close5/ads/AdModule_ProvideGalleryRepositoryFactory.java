/*
 * Dagger factory for the gallery-qualified repository. Construction only stores the module and the
 * Activity provider. The work happens in get, which asks the provider for the Activity and has
 * AdModule build a fresh repository with the gallery unit id.
 */
package com.dallatec.close5.ads;

import android.app.Activity;

import com.dallatec.close5.repository.NativeAdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdModule_ProvideGalleryRepositoryFactory implements Factory<NativeAdRepository> {
  private final AdModule module;
  private final Provider<Activity> activityProvider;

  public AdModule_ProvideGalleryRepositoryFactory(AdModule module, Provider<Activity> activityProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public NativeAdRepository get() {  
    // Preconditions.checkNotNull throws with this message if the module method ever returns null.
    return Preconditions.checkNotNull(module.provideGalleryRepository(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NativeAdRepository> create(AdModule module, Provider<Activity> activityProvider) {  
    return new AdModule_ProvideGalleryRepositoryFactory(module, activityProvider);
  }
}
