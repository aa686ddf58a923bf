/*
 * Fills the four @Inject fields of Close5Application from their providers. injectMembers sets all
 * four in turn and calls each provider's get once per call. Each static inject method sets one
 * field from a given provider. The injector can write the fields directly because they have
 * package access and this class is in the same package.
 */
package com.dallatec.close5;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Close5Application_MembersInjector implements MembersInjector<Close5Application> {
  private final Provider<EventCourier> eventCourierProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public Close5Application_MembersInjector(Provider<EventCourier> eventCourierProvider, Provider<UserRepository> userRepositoryProvider, Provider<AuthProvider> authProvider, Provider<SessionRepository> sessionRepositoryProvider) {
    // Each assert runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at get.
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  public static MembersInjector<Close5Application> create(Provider<EventCourier> eventCourierProvider, Provider<UserRepository> userRepositoryProvider, Provider<AuthProvider> authProvider, Provider<SessionRepository> sessionRepositoryProvider) {
    return new Close5Application_MembersInjector(eventCourierProvider, userRepositoryProvider, authProvider, sessionRepositoryProvider);
  }

  @Override
  public void injectMembers(Close5Application instance) {
    // Throws a NullPointerException with its own message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each get returns a shared object or a new one is decided by the provider passed in,
    // not here.
    instance.eventCourier = eventCourierProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.authProvider = authProvider.get();
    instance.sessionRepository = sessionRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, these methods do not check instance for null; a null instance throws on
   * the field write.
   */
  public static void injectEventCourier(Close5Application instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectUserRepository(Close5Application instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectAuthProvider(Close5Application instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectSessionRepository(Close5Application instance, Provider<SessionRepository> sessionRepositoryProvider) {
    instance.sessionRepository = sessionRepositoryProvider.get();
  }
}
