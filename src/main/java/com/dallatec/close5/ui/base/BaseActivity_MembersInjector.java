/*
 * Fills BaseActivity's three injected public fields from Dagger providers. The constructor or the
 * static create stores one provider per field, and injectMembers assigns each field from its
 * provider.
 */
package com.dallatec.close5.ui.base;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<AdjustManager> adjustManagerProvider;
    private final Provider<EventCourier> courierProvider;
    private final Provider<NotificationSuppressionHandler> handlerProvider;

    public BaseActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider,
                                        Provider<EventCourier> courierProvider,
                                        Provider<NotificationSuppressionHandler> handlerProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // fails at injection time.
        assert adjustManagerProvider != null;
        this.adjustManagerProvider = adjustManagerProvider;
        assert courierProvider != null;
        this.courierProvider = courierProvider;
        assert handlerProvider != null;
        this.handlerProvider = handlerProvider;
    }

    public static MembersInjector<BaseActivity> create(
            Provider<AdjustManager> adjustManagerProvider,
            Provider<EventCourier> courierProvider,
            Provider<NotificationSuppressionHandler> handlerProvider) {
        return new BaseActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null target fails with a NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every call asks each provider again, so whether instances are shared across activities
        // depends on how the providers are scoped.
        instance.adjustManager = adjustManagerProvider.get();
        instance.courier = courierProvider.get();
        instance.handler =  handlerProvider.get();
    }
}
