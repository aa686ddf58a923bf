/*
 * Dagger members injector that copies values from six providers into the fields of an
 * EmailVerificationActivity. The constructor or create stores the providers once. injectMembers
 * then calls get() on each provider and assigns the results, and each static inject method sets a
 * single field from a given provider. The event courier provider is read twice, once for courier
 * and once for eventCourier, so both fields hold the same object only if that binding returns a
 * shared instance.
 */
package com.dallatec.close5;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailVerificationActivity_MembersInjector implements MembersInjector<EmailVerificationActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventCourier> eventCourierProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  private final Provider<UserService> mUserServiceProvider;

  private final Provider<AuthProvider> mAuthProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public EmailVerificationActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<AuthProvider> mAuthProvider,
      Provider<UserRepository> userRepositoryProvider) {  
    // These assert checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, at its first get().
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mAuthProvider != null;
    this.mAuthProvider = mAuthProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<EmailVerificationActivity> create(Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<AuthProvider> mAuthProvider,
      Provider<UserRepository> userRepositoryProvider) {  
      return new EmailVerificationActivity_MembersInjector(adjustManagerProvider, eventCourierProvider, handlerProvider, mUserServiceProvider, mAuthProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(EmailVerificationActivity instance) {  
    // A null activity is rejected before any provider is called, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The first three fields are the ones every activity injector here sets, in this same order,
    // before the activity's own fields.
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = eventCourierProvider.get();
    instance.handler = handlerProvider.get();
    instance.mUserService = mUserServiceProvider.get();
    instance.mAuthProvider = mAuthProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.eventCourier = eventCourierProvider.get();
  }

  /**
   * Each static helper assigns just one field and skips the null check. No helper exists for the
   * three shared fields, and injectEventCourier leaves courier untouched.
   */
  public static void injectMUserService(EmailVerificationActivity instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMAuthProvider(EmailVerificationActivity instance, Provider<AuthProvider> mAuthProvider) {
    instance.mAuthProvider = mAuthProvider.get();
  }

  public static void injectUserRepository(EmailVerificationActivity instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectEventCourier(EmailVerificationActivity instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
