/*
 * Gives an OnBoardingActivity its preference manager. The constructor and create store the
 * provider. injectMembers rejects a null activity, then writes one value from the provider into
 * preferenceManager, and injectPreferenceManager makes the same write without the null check.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.managers.PreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<PreferenceManager> preferenceManagerProvider;

  public OnBoardingActivity_MembersInjector(Provider<PreferenceManager> preferenceManagerProvider) {
    // Checked only when assertions are enabled.
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new OnBoardingActivity_MembersInjector(preferenceManagerProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  public static void injectPreferenceManager(OnBoardingActivity instance,
      Provider<PreferenceManager> preferenceManagerProvider) {
    instance.preferenceManager = preferenceManagerProvider.get();
  }
}
