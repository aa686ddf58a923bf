/*
 * Creates a NotificationSuppressionHandler by passing the Otto Bus from its provider to
 * DataModule.provideNotificationResponder. The lookup and the call are repeated on each get().
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideNotificationResponderFactory
  implements Factory<NotificationSuppressionHandler>
{
  private final DataModule module;
  /**
   * Supplies the event bus. get() fetches the bus before calling the module, so an exception from
   * this provider means the module is never called.
   */
  private final Provider<Bus> eventBusProvider;

  public DataModule_ProvideNotificationResponderFactory(DataModule module, Provider<Bus> eventBusProvider)
  {
    assert (module != null);
    this.module = module;
    assert (eventBusProvider != null);
    this.eventBusProvider = eventBusProvider;
  }

  @Override public NotificationSuppressionHandler get() {
    return Preconditions.checkNotNull(
        module.provideNotificationResponder(eventBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static way to build this factory from a module and a bus provider.
   */
  public static Factory<NotificationSuppressionHandler> create(DataModule module, Provider<Bus> eventBusProvider) {
    return new DataModule_ProvideNotificationResponderFactory(module, eventBusProvider);
  }
}
