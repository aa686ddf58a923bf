/*
 * Supplies delivery networking: a DeliveryService built from the Retrofit instance qualified
 * @Endpoint("delivery"), which is then wrapped in a new DeliveryRepository. Neither method is
 * scoped, so each injection builds new objects.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.data.DeliveryService;
import com.dallatec.close5.modules.annotations.Endpoint;
import com.dallatec.close5.repository.DeliveryRepository;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class DeliveryModule {

    @Provides
    public DeliveryService provideService(@Endpoint("delivery") Retrofit adapter) {
        return adapter.create(DeliveryService.class);
    }

    @Provides
    public DeliveryRepository provideDeliverySubject(DeliveryService service){
        return new DeliveryRepository(service);
    }
}
