/*
 * Dagger members injector that sets a BaseDialogFragment's sessionsService field by asking the
 * stored provider once per injectMembers call.
 */
package com.dallatec.close5.fragment;

import com.dallatec.close5.network.SessionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<SessionsService> sessionsServiceProvider;

  public BaseDialogFragment_MembersInjector(Provider<SessionsService> sessionsServiceProvider) {  
    // The assert runs only when Java assertions are enabled, so a null provider otherwise surfaces
    // later as a NullPointerException in injectMembers.
    assert sessionsServiceProvider != null;
    this.sessionsServiceProvider = sessionsServiceProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(Provider<SessionsService> sessionsServiceProvider) {  
      return new BaseDialogFragment_MembersInjector(sessionsServiceProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionsService = sessionsServiceProvider.get();
  }
}
