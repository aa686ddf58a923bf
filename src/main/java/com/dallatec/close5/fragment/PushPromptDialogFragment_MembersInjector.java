/*
 * Sets the AuthProvider field of a PushPromptDialogFragment from a single provider captured when
 * the injector is built.
 */
package com.dallatec.close5.fragment;

import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushPromptDialogFragment_MembersInjector
    implements MembersInjector<PushPromptDialogFragment> {
  private final Provider<AuthProvider> providerProvider;

  public PushPromptDialogFragment_MembersInjector(Provider<AuthProvider> providerProvider) {
    // The assert is checked only when assertions are enabled, so a null provider can otherwise be
    // stored unnoticed.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<PushPromptDialogFragment> create(
      Provider<AuthProvider> providerProvider) {
    return new PushPromptDialogFragment_MembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(PushPromptDialogFragment instance) {
    // A null target throws before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.provider = providerProvider.get();
  }
}
