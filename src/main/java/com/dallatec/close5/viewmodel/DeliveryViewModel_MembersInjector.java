/*
 * Fills the repository field of a DeliveryViewModel from a provider given at construction.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.repository.DeliveryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryViewModel_MembersInjector implements MembersInjector<DeliveryViewModel> {

    private final Provider<DeliveryRepository> repositoryProvider;

    public DeliveryViewModel_MembersInjector(Provider<DeliveryRepository> repositoryProvider) {
        // The assert only runs when Java assertions are enabled, so otherwise a null provider
        // fails later, when injectMembers calls get on it.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<DeliveryViewModel> create(Provider<DeliveryRepository> repositoryProvider) {
        return new DeliveryViewModel_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers (DeliveryViewModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A value is taken from the provider on every call, so injecting the same instance twice
        // may assign a different repository.
        instance.repository = this.repositoryProvider.get();
    }
}
