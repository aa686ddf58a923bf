/*
 * Fills the sessionRepository field of a RepositoriesWrapper from a Provider. The field can be set
 * through injectMembers on an instance built by create, or through the static
 * injectSessionRepository. Each call asks the provider again, so whether wrappers share one
 * SessionRepository depends on how that provider is scoped.
 */
package com.dallatec.close5.repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoriesWrapper_MembersInjector
        implements MembersInjector<RepositoriesWrapper> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public RepositoriesWrapper_MembersInjector(
      Provider<SessionRepository> sessionRepositoryProvider) {
    // The assert only checks when assertions are enabled; otherwise a null provider is stored and
    // only fails later, in injectMembers.
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  public static MembersInjector<RepositoriesWrapper> create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new RepositoriesWrapper_MembersInjector(sessionRepositoryProvider);
  }

  @Override
  public void injectMembers(RepositoriesWrapper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionRepository = sessionRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, there is no null check here, so a null instance fails with a
   * NullPointerException on the field write.
   */
  public static void injectSessionRepository(
      RepositoriesWrapper instance, Provider<SessionRepository> sessionRepositoryProvider) {
    instance.sessionRepository = sessionRepositoryProvider.get();
  }
}
