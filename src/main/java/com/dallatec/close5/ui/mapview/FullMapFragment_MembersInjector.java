/*
 * Sets FullMapFragment's screenDispatch field from a ScreenViewDispatch provider under Dagger's
 * MembersInjector contract. The field is package-private, so this class in the same package can
 * assign it directly.
 */
package com.dallatec.close5.ui.mapview;

import com.dallatec.close5.analytics.ScreenViewDispatch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullMapFragment_MembersInjector
    implements MembersInjector<FullMapFragment> {
  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  public FullMapFragment_MembersInjector(Provider<ScreenViewDispatch> screenDispatchProvider) {
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
  }

  public static MembersInjector<FullMapFragment> create(
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    return new FullMapFragment_MembersInjector(screenDispatchProvider);
  }

  @Override
  public void injectMembers(FullMapFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share one dispatcher depends on how
    // the provider is scoped.
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectScreenDispatch(
      FullMapFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
