/*
 * Sets the injectable fields of a SearchResultActivity from four Dagger Providers: adjustManager,
 * courier, handler, locationProvider and eventCourier. The EventCourier provider feeds two fields,
 * courier and eventCourier, with two separate get() calls. create builds the injector once, and
 * injectMembers fills every field of each activity, while the two static helpers cover only
 * locationProvider and eventCourier.
 */
package com.dallatec.close5.ui.search;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.location.Close5LocationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The AdjustManager, NotificationSuppressionHandler and courier targets are fields declared
 * outside SearchResultActivity's own body, reached through the instance.
 */
public final class SearchResultActivity_MembersInjector implements MembersInjector<SearchResultActivity> {
    private final Provider<AdjustManager> adjustManagerProvider;
    private final Provider<EventCourier> eventCourierProvider;
    private final Provider<NotificationSuppressionHandler> handlerProvider;
    private final Provider<Close5LocationProvider> locationProvider;

    public SearchResultActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider,
                                                Provider<EventCourier> eventCourierProvider,
                                                Provider<NotificationSuppressionHandler> handlerProvider,
                                                Provider<Close5LocationProvider> locationProvider) {
        // These checks run only when assertions are enabled.
        assert adjustManagerProvider != null;
        this.adjustManagerProvider = adjustManagerProvider;
        assert eventCourierProvider != null;
        this.eventCourierProvider = eventCourierProvider;
        assert handlerProvider != null;
        this.handlerProvider = handlerProvider;
        assert locationProvider != null;
        this.locationProvider = locationProvider;
    }

    public static MembersInjector<SearchResultActivity> create(Provider<AdjustManager> adjustManagerProvider,
                                                               Provider<EventCourier> eventCourierProvider,
                                                               Provider<NotificationSuppressionHandler> handlerProvider,
                                                               Provider<Close5LocationProvider> locationProvider) {
        return new SearchResultActivity_MembersInjector(adjustManagerProvider,
                eventCourierProvider, handlerProvider, locationProvider);
    }

    @Override
    public void injectMembers(SearchResultActivity instance) {
        // Null activities are refused with an explicit message before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.adjustManager = adjustManagerProvider.get();
        // courier and eventCourier each get their own get() result; whether they are the same
        // object depends on the provider's binding.
        instance.courier = eventCourierProvider.get();
        instance.handler = handlerProvider.get();
        instance.locationProvider = locationProvider.get();
        instance.eventCourier = eventCourierProvider.get();
    }

    /**
     * Static setter that writes only locationProvider, without a null check on the activity.
     */
    public static void injectLocationProvider(SearchResultActivity instance,
                                              Provider<Close5LocationProvider> locationProviderProvider) {
        instance.locationProvider = locationProviderProvider.get();
    }

    /**
     * Sets only eventCourier; the courier field is filled by injectMembers alone.
     */
    public static void injectEventCourier(SearchResultActivity instance,
                                          Provider<EventCourier> eventCourierProvider) {
        instance.eventCourier = eventCourierProvider.get();
    }
}
