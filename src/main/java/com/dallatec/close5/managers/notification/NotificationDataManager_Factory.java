/*
 * Builds NotificationDataManager instances for Dagger. Each get() asks the stored provider for a
 * DbHelper and wraps it in a new manager, so every call returns a fresh manager.
 */
package com.dallatec.close5.managers.notification;

import com.dallatec.close5.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationDataManager_Factory implements Factory<NotificationDataManager> {
  private final Provider<DbHelper> helperProvider;

  public NotificationDataManager_Factory(Provider<DbHelper> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public NotificationDataManager get() {  
    return new NotificationDataManager(helperProvider.get());
  }

  public static Factory<NotificationDataManager> create(Provider<DbHelper> helperProvider) {  
    return new NotificationDataManager_Factory(helperProvider);
  }
}
