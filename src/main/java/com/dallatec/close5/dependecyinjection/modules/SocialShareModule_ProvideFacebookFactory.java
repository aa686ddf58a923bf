/*
 * Dagger factory backing SocialShareModule.provideFacebook: get() requests a Context from its
 * provider, passes it to the module and throws NullPointerException if the module returns null.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.Context;

import com.dallatec.close5.social.Facebook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialShareModule_ProvideFacebookFactory implements Factory<Facebook> {
  private final SocialShareModule module;
  private final Provider<Context> contextProvider;

  public SocialShareModule_ProvideFacebookFactory(SocialShareModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Facebook get() {  
    // provideFacebook constructs a Facebook on each call and nothing here caches it, so every
    // get() returns a new instance.
    return Preconditions.checkNotNull(
            module.provideFacebook(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Facebook> create(SocialShareModule module, Provider<Context> contextProvider) {  
    return new SocialShareModule_ProvideFacebookFactory(module, contextProvider);
  }
}
