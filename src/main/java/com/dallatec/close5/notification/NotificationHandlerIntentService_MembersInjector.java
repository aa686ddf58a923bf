/*
 * Sets the four @Inject fields of NotificationHandlerIntentService that onHandleIntent relies on:
 * the notification manager, the Bus, the AuthProvider and the notifications database helper. The
 * providers are stored once, through create or the constructor, and each injectMembers call takes
 * one value from each of them. The static inject methods each set one of those fields from a
 * provider the caller passes, without using an injector instance.
 */
package com.dallatec.close5.notification;

import android.support.v4.app.NotificationManagerCompat;

import com.dallatec.close5.db.NotificationsDbHelper;
import com.dallatec.close5.provider.AuthProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationHandlerIntentService_MembersInjector implements MembersInjector<NotificationHandlerIntentService> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;
  private final Provider<Bus> busProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<NotificationsDbHelper> notificationsDbHelperProvider;

  /**
   * With Java assertions off, these null checks do nothing, so a null provider is stored and fails
   * only when injectMembers calls get on it.
   */
  public NotificationHandlerIntentService_MembersInjector(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<Bus> busProvider, Provider<AuthProvider> authProvider, Provider<NotificationsDbHelper> notificationsDbHelperProvider) {
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert notificationsDbHelperProvider != null;
    this.notificationsDbHelperProvider = notificationsDbHelperProvider;
  }

  public static MembersInjector<NotificationHandlerIntentService> create(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<Bus> busProvider, Provider<AuthProvider> authProvider, Provider<NotificationsDbHelper> notificationsDbHelperProvider) {
    return new NotificationHandlerIntentService_MembersInjector(notificationManagerProvider, busProvider, authProvider, notificationsDbHelperProvider);
  }

  /**
   * Fields are set in a fixed order, so if a provider's get throws, the fields before it keep
   * their new values and the rest stay as they were.
   */
  @Override
  public void injectMembers(NotificationHandlerIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notificationManager = notificationManagerProvider.get();
    instance.bus = busProvider.get();
    instance.authProvider = authProvider.get();
    instance.notificationsDbHelper = notificationsDbHelperProvider.get();
  }

  /**
   * Like the other static setters below, this calls the provider's get once and writes only this
   * field; a null instance throws NullPointerException on the assignment.
   */
  public static void injectNotificationManager(NotificationHandlerIntentService instance, Provider<NotificationManagerCompat> notificationManagerProvider) {
    instance.notificationManager = notificationManagerProvider.get();
  }

  public static void injectBus(NotificationHandlerIntentService instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectAuthProvider(NotificationHandlerIntentService instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectNotificationsDbHelper(NotificationHandlerIntentService instance, Provider<NotificationsDbHelper> notificationsDbHelperProvider) {
    instance.notificationsDbHelper = notificationsDbHelperProvider.get();
  }
}
