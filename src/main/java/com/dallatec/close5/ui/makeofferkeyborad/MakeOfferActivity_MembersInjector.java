/*
 * Sets the adjustManager, courier and handler fields of a MakeOfferActivity from three Dagger
 * providers, which create or the constructor keeps. Each injectMembers call asks every provider
 * for a value again.
 */
package com.dallatec.close5.ui.makeofferkeyborad;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeOfferActivity_MembersInjector implements MembersInjector<MakeOfferActivity> {
    private final Provider<AdjustManager> adjustManagerProvider;
    private final Provider<EventCourier> courierProvider;
    private final Provider<NotificationSuppressionHandler> handlerProvider;

    /**
     * The asserts run only when assertions are enabled in the JVM; otherwise a null provider is
     * stored and fails later, at get.
     */
    public MakeOfferActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider) {
        assert adjustManagerProvider != null;
        this.adjustManagerProvider = adjustManagerProvider;
        assert courierProvider != null;
        this.courierProvider = courierProvider;
        assert handlerProvider != null;
        this.handlerProvider = handlerProvider;
    }

    public static MembersInjector<MakeOfferActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider,
                                                            Provider<NotificationSuppressionHandler> handlerProvider) {
        return new MakeOfferActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider);
    }

    @Override
    public void injectMembers(MakeOfferActivity instance) {
        // Checked before any provider is asked, so nothing is fetched for a null activity.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // courier is the field that setOfferPrice passes to GATracker.dispatchEvent, so it must be
        // injected before an offer is sent.
        instance.adjustManager = adjustManagerProvider.get();
        instance.courier = courierProvider.get();
        instance.handler = handlerProvider.get();
    }
}
