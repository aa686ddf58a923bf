/*
 * Dagger module that turns the Retrofit instance qualified with @Endpoint("delivery") into a
 * DeliveryService and wraps that service in a DeliveryRepository. Neither binding is scoped.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.dependecyinjection.modules.annotations.Endpoint;
import com.dallatec.close5.network.DeliveryService;
import com.dallatec.close5.repository.DeliveryRepository;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class DeliveryModule {


    @Provides
    public DeliveryService provideService(@Endpoint("delivery") Retrofit adapter) {
        // Retrofit.create builds an implementation of the interface from the configuration of the
        // delivery-qualified Retrofit.
        return adapter.create(DeliveryService.class);
    }

    @Provides
    public DeliveryRepository provideDeliverySubject(DeliveryService service) {
        return new DeliveryRepository(service);
    }

}
