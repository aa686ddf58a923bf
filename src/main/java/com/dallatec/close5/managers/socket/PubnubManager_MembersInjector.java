/*
 * Sets a PubnubManager's conversationService and authProvider fields from two Provider instances.
 * create and the constructor only store the providers, and nothing is fetched until injection.
 * injectMembers rejects a null target and fills both fields in one call. The two static methods
 * each fill a single field and do not check the target for null. The non-null asserts on the
 * providers only run when the JVM has assertions enabled.
 */
package com.dallatec.close5.managers.socket;

import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PubnubManager_MembersInjector implements MembersInjector<PubnubManager> {
  private final Provider<ConversationService> conversationServiceProvider;
  private final Provider<AuthProvider> authProvider;

  public PubnubManager_MembersInjector(Provider<ConversationService> conversationServiceProvider,
      Provider<AuthProvider> authProvider) {
    assert conversationServiceProvider != null;
    this.conversationServiceProvider = conversationServiceProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<PubnubManager> create(
      Provider<ConversationService> conversationServiceProvider,
      Provider<AuthProvider> authProvider) {
    return new PubnubManager_MembersInjector(conversationServiceProvider, authProvider);
  }

  @Override
  public void injectMembers(PubnubManager instance) {
    // A null target fails right away with a NullPointerException, before either provider's get()
    // is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.conversationService = conversationServiceProvider.get();
    instance.authProvider = authProvider.get();
  }

  public static void injectConversationService(PubnubManager instance,
      Provider<ConversationService> conversationServiceProvider) {
    instance.conversationService = conversationServiceProvider.get();
  }

  public static void injectAuthProvider(PubnubManager instance,
      Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
