/*
 * Builds NotificationsDbHelper from a NotificationAdapter provider. Each get() resolves the
 * adapter first, passes it to DatabaseModule.provideNotificationDbHelper, and throws if the result
 * is null. The module marks the binding @Singleton, but that scope is applied outside this
 * factory, so this get() builds a new helper on every call. The static proxy accepts an adapter
 * the caller already holds.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.NotificationsDbHelper;
import com.dallatec.close5.db.adapterinterfaces.NotificationAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideNotificationDbHelperFactory implements Factory<NotificationsDbHelper> {
  private final DatabaseModule module;
  private final Provider<NotificationAdapter> adapterProvider;

  public DatabaseModule_ProvideNotificationDbHelperFactory(DatabaseModule module, Provider<NotificationAdapter> adapterProvider) {  
    assert module != null;
    this.module = module;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public NotificationsDbHelper get() {  
    // The adapter provider runs before the module method, so any failure while creating the
    // adapter surfaces here, before a helper exists.
    return Preconditions.checkNotNull(
        module.provideNotificationDbHelper(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsDbHelper> create(DatabaseModule module, Provider<NotificationAdapter> adapterProvider) {  
    return new DatabaseModule_ProvideNotificationDbHelperFactory(module, adapterProvider);
  }

  /**
   * Skips the null check in get() and does not consult the provider, so the caller decides which
   * adapter the helper wraps.
   */
  public static NotificationsDbHelper proxyProvideNotificationDbHelper(DatabaseModule instance, NotificationAdapter adapter) {  
    return instance.provideNotificationDbHelper(adapter);
  }
}
