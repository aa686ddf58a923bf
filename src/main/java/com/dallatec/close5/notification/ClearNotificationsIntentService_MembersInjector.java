/*
 * Fills the package-visible notificationsDbHelper field of a ClearNotificationsIntentService with
 * a value taken from a provider. This is done either through injectMembers or through the static
 * injectNotificationsDbHelper.
 */
package com.dallatec.close5.notification;

import com.dallatec.close5.db.NotificationsDbHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClearNotificationsIntentService_MembersInjector implements MembersInjector<ClearNotificationsIntentService> {
  private final Provider<NotificationsDbHelper> notificationsDbHelperProvider;

  public ClearNotificationsIntentService_MembersInjector(Provider<NotificationsDbHelper> notificationsDbHelperProvider) {
    assert notificationsDbHelperProvider != null;
    this.notificationsDbHelperProvider = notificationsDbHelperProvider;
  }

  public static MembersInjector<ClearNotificationsIntentService> create(Provider<NotificationsDbHelper> notificationsDbHelperProvider) {
    return new ClearNotificationsIntentService_MembersInjector(notificationsDbHelperProvider);
  }

  @Override
  public void injectMembers(ClearNotificationsIntentService instance) {
    // A null instance gets an explicit NullPointerException with a message, instead of failing on
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so each service instance gets whatever the
    // provider returns at that moment.
    instance.notificationsDbHelper = notificationsDbHelperProvider.get();
  }

  public static void injectNotificationsDbHelper(ClearNotificationsIntentService instance, Provider<NotificationsDbHelper> notificationsDbHelperProvider) {
    // Unlike injectMembers, this skips the null check, so a null instance throws a plain
    // NullPointerException.
    instance.notificationsDbHelper = notificationsDbHelperProvider.get();
  }
}
