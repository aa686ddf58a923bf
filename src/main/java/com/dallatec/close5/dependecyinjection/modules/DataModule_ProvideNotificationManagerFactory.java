/*
 * Returns the NotificationManagerCompat produced by the no-argument
 * DataModule.provideNotificationManager. It holds only the module and calls it again on each
 * get().
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.support.v4.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideNotificationManagerFactory
  implements Factory<NotificationManagerCompat>
{
  private final DataModule module;

  public DataModule_ProvideNotificationManagerFactory(DataModule module)
  {
    assert (module != null);
    this.module = module;
  }

  @Override public NotificationManagerCompat get() {
    // Preconditions.checkNotNull rejects a null manager with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManagerCompat> create(DataModule module) {
    return new DataModule_ProvideNotificationManagerFactory(module);
  }
}
