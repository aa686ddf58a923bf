/*
 * Checks whether an item lies in a delivery zone and hands the chosen delivery provider to a view.
 * processItemAvailability subscribes this object to the repository's zone check, running it on an
 * IO thread and delivering results on the Android main thread. onNext keeps the latest provider,
 * and onCompleted passes it to the view once the stream ends. onStop cancels a check that is still
 * pending.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.delivery.DeliveryProvider;
import com.dallatec.close5.repository.DeliveryRepository;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliveryViewModel implements Observer<DeliveryProvider> {

    private Subscription subscription;

    @Inject
    public DeliveryRepository repository;

    /**
     * Once this is non-null, processItemAvailability skips the lookup, and nothing here resets it.
     */
    private DeliveryProvider selectedProvider = null;

    private DeliveryView presenter;

    public void setView(DeliveryView presenter) {
        this.presenter = presenter;
    }

    public DeliveryViewModel (DeliveryView presenter) {
        this.presenter = presenter;
    }

    public void onStop() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    public void processItemAvailability (Item item) {
        if (selectedProvider == null) {
            // Only the first category is sent to the check, and an item with no categories sends
            // null instead.
            subscription = repository
                    .deliveryZoneCheck(item.lat, item.lon, ((item.categories.size() == 0) ? null : item.categories.get(0)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this);
        }
    }

    @Override
    public void onCompleted() {
        if (selectedProvider != null && presenter != null) {
            presenter.showProvider(selectedProvider);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Do nothing
    }

    @Override
    public void onNext(DeliveryProvider deliveryProvider) {
        // If several providers are emitted, the last one wins, because the view is only told in
        // onCompleted.
        selectedProvider = deliveryProvider;
    }

    public interface DeliveryView {
        void showProvider(DeliveryProvider provider);
    }
}
