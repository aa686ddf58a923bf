/*
 * Dagger members injector that fills NetworkSyncHelper's session repository field from a provider.
 * injectMembers throws NullPointerException for a null target, while the static
 * injectSessionRepository sets the field without that check.
 */
package com.dallatec.close5.network;

import com.dallatec.close5.repository.SessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkSyncHelper_MembersInjector implements MembersInjector<NetworkSyncHelper> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public NetworkSyncHelper_MembersInjector(Provider<SessionRepository> sessionRepositoryProvider) {
    // The assert runs only when assertions are enabled, so a null provider can pass here and fail
    // later at get.
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public void injectMembers(NetworkSyncHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each injection, so the provider decides whether instances are shared.
    instance.sessionRepository = sessionRepositoryProvider.get();
  }

  public static MembersInjector<NetworkSyncHelper> create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new NetworkSyncHelper_MembersInjector(sessionRepositoryProvider);
  }

  public static void injectSessionRepository(
      NetworkSyncHelper instance, Provider<SessionRepository> sessionRepositoryProvider) {
    instance.sessionRepository = sessionRepositoryProvider.get();
  }
}
