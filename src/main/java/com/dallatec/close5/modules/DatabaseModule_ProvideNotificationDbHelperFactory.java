/*
 * Produces NotificationsDbHelper instances by resolving a NotificationAdapter from its provider
 * and handing it to DatabaseModule.provideNotificationDbHelper. Resolution is lazy: nothing is
 * requested from the adapter provider until get() is called. Each call asks the provider again and
 * builds a new helper.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.db.NotificationsDbHelper;
import com.dallatec.close5.db.adapterinterfaces.NotificationAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideNotificationDbHelperFactory
    implements Factory<NotificationsDbHelper> {
  private final DatabaseModule module;
  private final Provider<NotificationAdapter> adapterProvider;

  public DatabaseModule_ProvideNotificationDbHelperFactory(
      DatabaseModule module, Provider<NotificationAdapter> adapterProvider) {
    assert module != null;
    this.module = module;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  /**
   * The adapter is fetched before the module method runs; a null helper result triggers a
   * NullPointerException with the message below.
   */
  @Override
  public NotificationsDbHelper get() {
    return Preconditions.checkNotNull(
        module.provideNotificationDbHelper(adapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsDbHelper> create(
      DatabaseModule module, Provider<NotificationAdapter> adapterProvider) {
    return new DatabaseModule_ProvideNotificationDbHelperFactory(module, adapterProvider);
  }
}
