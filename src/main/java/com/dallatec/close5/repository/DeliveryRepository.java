/*
 * Wraps DeliveryService.checkZone so its result set is emitted as one DeliveryProvider per
 * element, in list order, followed by completion.
 */
package com.dallatec.close5.repository;

import android.support.annotation.Nullable;

import com.dallatec.close5.model.delivery.DeliveryProvider;
import com.dallatec.close5.network.DeliveryService;

import rx.Observable;
import rx.Subscriber;

public class DeliveryRepository {
    DeliveryService service;


    public DeliveryRepository(DeliveryService service) {
        this.service = service;
    }

    public Observable<DeliveryProvider> deliveryZoneCheck(final double lat, final double lon, @Nullable final String category) {
        return Observable.create(new Observable.OnSubscribe<DeliveryProvider>() {
            @Override
            public void call(Subscriber<? super DeliveryProvider> subscriber) {
                // A null category is sent as an empty string. Adding the inner subscription to the
                // subscriber means unsubscribing cancels the service call.
                subscriber.add(service.checkZone(lat, lon, (category == null) ? "" : category).subscribe(
                        dataSet -> {
                            // Each response's data list is flattened into separate emissions; an
                            // empty list sends nothing before onCompleted.
                            for (DeliveryProvider provider : dataSet.data) {
                                subscriber.onNext(provider);
                            }
                        },
                        throwable -> subscriber.onError(throwable),
                        () -> subscriber.onCompleted()
                ));
            }
        });
    }
}
