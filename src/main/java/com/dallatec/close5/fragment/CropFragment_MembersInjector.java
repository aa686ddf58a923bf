/*
 * Sets CropFragment's ScreenViewDispatch field to whatever the held Provider's get() returns, at
 * each call. Use the constructor or create to hold the provider, then injectMembers, which rejects
 * a null target. The static injectScreenViewDispatch sets the same field from a given provider
 * without that null check.
 */
package com.dallatec.close5.fragment;

import com.dallatec.close5.analytics.ScreenViewDispatch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CropFragment_MembersInjector implements MembersInjector<CropFragment> {
  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  public CropFragment_MembersInjector(Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
    // Only checked when the JVM runs with assertions enabled.
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  public static MembersInjector<CropFragment> create(Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
      return new CropFragment_MembersInjector(screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(CropFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection rather than once, so each injection takes whatever the
    // provider returns at that moment.
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  public static void injectScreenViewDispatch(CropFragment instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }
}
