/*
 * Builds a DeliveryRepository by fetching a DeliveryService from its provider and passing it to
 * DeliveryModule.provideDeliverySubject. The service is resolved only inside get(), so
 * constructing this factory resolves nothing. Every get() asks the provider again and returns a
 * new repository.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.data.DeliveryService;
import com.dallatec.close5.repository.DeliveryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeliveryModule_ProvideDeliverySubjectFactory
    implements Factory<DeliveryRepository> {
  private final DeliveryModule module;

  private final Provider<DeliveryService> serviceProvider;

  public DeliveryModule_ProvideDeliverySubjectFactory(
      DeliveryModule module, Provider<DeliveryService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Null results from the module are converted into a NullPointerException carrying the message
   * below.
   */
  @Override
  public DeliveryRepository get() {
    return Preconditions.checkNotNull(
        module.provideDeliverySubject(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeliveryRepository> create(
      DeliveryModule module, Provider<DeliveryService> serviceProvider) {
    return new DeliveryModule_ProvideDeliverySubjectFactory(module, serviceProvider);
  }
}
