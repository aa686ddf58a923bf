/*
 * Sets FullMapFragment's ScreenViewDispatch field to whatever the held Provider's get() returns,
 * at each call. Use the constructor or create to hold the provider, then injectMembers, which
 * throws on a null target. The static injectScreenDispatch sets the same field from a given
 * provider without checking the instance for null.
 */
package com.dallatec.close5.fragment;

import com.dallatec.close5.analytics.ScreenViewDispatch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullMapFragment_MembersInjector implements MembersInjector<FullMapFragment> {
  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  public FullMapFragment_MembersInjector(Provider<ScreenViewDispatch> screenDispatchProvider) {  
    // Takes effect only when assertions are enabled at runtime.
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
  }

  public static MembersInjector<FullMapFragment> create(Provider<ScreenViewDispatch> screenDispatchProvider) {  
      return new FullMapFragment_MembersInjector(screenDispatchProvider);
  }

  @Override
  public void injectMembers(FullMapFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried afresh on every injection.
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectScreenDispatch(FullMapFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
