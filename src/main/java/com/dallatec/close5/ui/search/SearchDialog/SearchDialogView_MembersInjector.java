/*
 * Gives a SearchDialogView its eventCourier field from a single Dagger Provider, either through
 * the injector object made by create or through the static injectEventCourier helper.
 */
package com.dallatec.close5.ui.search.SearchDialog;

import com.dallatec.close5.analytics.EventCourier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchDialogView_MembersInjector implements MembersInjector<SearchDialogView> {
    private final Provider<EventCourier> eventCourierProvider;

    public SearchDialogView_MembersInjector(Provider<EventCourier> eventCourierProvider) {
        // Checked only when assertions are enabled at runtime.
        assert eventCourierProvider != null;
        this.eventCourierProvider = eventCourierProvider;
    }

    public static MembersInjector<SearchDialogView> create(Provider<EventCourier> eventCourierProvider) {
        return new SearchDialogView_MembersInjector(eventCourierProvider);
    }

    @Override
    public void injectMembers(SearchDialogView instance) {
        // Rejects a null view with an explicit message before touching its field.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventCourier = eventCourierProvider.get();
    }

    /**
     * Skips the null check, so a null view fails on the assignment itself.
     */
    public static void injectEventCourier(SearchDialogView instance,
                                          Provider<EventCourier> eventCourierProvider) {
        instance.eventCourier = eventCourierProvider.get();
    }
}
