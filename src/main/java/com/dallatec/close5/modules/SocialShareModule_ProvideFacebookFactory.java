/*
 * Adapts SocialShareModule.provideFacebook to the Factory interface: get() resolves a Context from
 * its provider and passes it to the module, returning a new Facebook on each call. Which Context
 * the provider supplies is decided outside this class.
 */
package com.dallatec.close5.modules;

import android.content.Context;

import com.dallatec.close5.social.Facebook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialShareModule_ProvideFacebookFactory implements Factory<Facebook> {
  private final SocialShareModule module;
  private final Provider<Context> contextProvider;
  public SocialShareModule_ProvideFacebookFactory(
      SocialShareModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }
  /**
   * A null from the module becomes a NullPointerException with the message below rather than an
   * injected null.
   */
  @Override
  public Facebook get() {
    return Preconditions.checkNotNull(
        module.provideFacebook(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
  public static Factory<Facebook> create(
      SocialShareModule module, Provider<Context> contextProvider) {
    return new SocialShareModule_ProvideFacebookFactory(module, contextProvider);
  }
}
