/*
 * Supplies DeliveryRepository instances. Each get() resolves a DeliveryService from its provider,
 * passes it to DeliveryModule.provideDeliverySubject, and throws if the result is null. create
 * wraps the constructor. This factory has no static proxy, so every path to the module method goes
 * through get().
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.DeliveryService;
import com.dallatec.close5.repository.DeliveryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeliveryModule_ProvideDeliverySubjectFactory implements Factory<DeliveryRepository> {
  private final DeliveryModule module;
  private final Provider<DeliveryService> serviceProvider;

  public DeliveryModule_ProvideDeliverySubjectFactory(DeliveryModule module, Provider<DeliveryService> serviceProvider) {  
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeliveryRepository get() {  
    // Both the service and the repository are unscoped, so each call may create a new service
    // through its provider and always creates a new repository around it.
    return Preconditions.checkNotNull(
        module.provideDeliverySubject(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeliveryRepository> create(DeliveryModule module, Provider<DeliveryService> serviceProvider) {  
    return new DeliveryModule_ProvideDeliverySubjectFactory(module, serviceProvider);
  }
}
