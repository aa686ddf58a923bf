/*
 * Sets a HelpFragment's screenDispatch field from the Provider passed to the constructor or to
 * create. injectMembers and injectScreenDispatch each call get once per use.
 */
package com.dallatec.close5.fragment;

import com.dallatec.close5.analytics.ScreenViewDispatch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpFragment_MembersInjector implements MembersInjector<HelpFragment> {
  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  public HelpFragment_MembersInjector(Provider<ScreenViewDispatch> screenDispatchProvider) {  
    // Checked only when the JVM runs with assertions enabled.
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
  }

  public static MembersInjector<HelpFragment> create(Provider<ScreenViewDispatch> screenDispatchProvider) {  
      return new HelpFragment_MembersInjector(screenDispatchProvider);
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    // Rejects a null fragment before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectScreenDispatch(HelpFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
