/*
 * Fills a MessageCenterFragment's injectable fields from five providers, calling get on each
 * provider at the moment of injection rather than at construction. injectMembers sets all five
 * fields in one pass, while the static injectEventBus and injectScreenViewDispatch each set a
 * single field from the provider they are given. The context, provider and courier fields are not
 * declared in MessageCenterFragment itself, so they are fields of its superclass.
 */
package com.dallatec.close5.ui.messagecenter;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageCenterFragment_MembersInjector implements MembersInjector<MessageCenterFragment> {
    private final Provider<Context> contextProvider;
    private final Provider<AuthProvider> providerProvider;
    private final Provider<EventCourier> courierProvider;
    private final Provider<Bus> eventBusProvider;
    private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

    public MessageCenterFragment_MembersInjector(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider, Provider<Bus> eventBusProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails at injection.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
        assert courierProvider != null;
        this.courierProvider = courierProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert screenViewDispatchProvider != null;
        this.screenViewDispatchProvider = screenViewDispatchProvider;
    }

    @Override
    public void injectMembers(MessageCenterFragment instance) {
        // A null target is rejected with an explicit NullPointerException before any provider is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.context = contextProvider.get();
        instance.provider = providerProvider.get();
        instance.courier = courierProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.screenViewDispatch = screenViewDispatchProvider.get();
    }

    /**
     * Static factory that builds an injector equal to calling the constructor directly.
     */
    public static MembersInjector<MessageCenterFragment> create(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider, Provider<EventCourier> courierProvider, Provider<Bus> eventBusProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
        return new MessageCenterFragment_MembersInjector(contextProvider, providerProvider, courierProvider, eventBusProvider, screenViewDispatchProvider);
    }

    public static void injectEventBus(MessageCenterFragment instance, Provider<Bus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    public static void injectScreenViewDispatch(MessageCenterFragment instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
        instance.screenViewDispatch = screenViewDispatchProvider.get();
    }
}
