/*
 * Sets the two injected fields of a SearchDialogFragment, helper and eventCourier, by pulling one
 * value from each Dagger Provider held here. A component calls create once and then injectMembers
 * per fragment, while the static helpers set a single field without an injector object.
 */
package com.dallatec.close5.ui.search.SearchDialog;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.db.DbHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the two providers, so one injector can serve any number of fragments.
 */
public final class SearchDialogFragment_MembersInjector implements MembersInjector<SearchDialogFragment> {
    private final Provider<DbHelper> helperProvider;
    private final Provider<EventCourier> eventCourierProvider;

    public SearchDialogFragment_MembersInjector(Provider<DbHelper> helperProvider,
                                                Provider<EventCourier> eventCourierProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later at get().
        assert helperProvider != null;
        this.helperProvider = helperProvider;
        assert eventCourierProvider != null;
        this.eventCourierProvider = eventCourierProvider;
    }

    public static MembersInjector<SearchDialogFragment> create(Provider<DbHelper> helperProvider,
                                                               Provider<EventCourier> eventCourierProvider) {
        return new SearchDialogFragment_MembersInjector(helperProvider, eventCourierProvider);
    }

    @Override
    public void injectMembers(SearchDialogFragment instance) {
        // A null target is rejected up front with a message instead of failing on the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() anew, so whether fragments share one DbHelper or EventCourier
        // depends on how the providers are bound.
        instance.helper = helperProvider.get();
        instance.eventCourier = eventCourierProvider.get();
    }

    /**
     * Unlike injectMembers it does no null check, so a null instance fails with a plain
     * NullPointerException on the field write.
     */
    public static void injectHelper(SearchDialogFragment instance,
                                    Provider<DbHelper> helperProvider) {
        instance.helper = helperProvider.get();
    }

    public static void injectEventCourier(SearchDialogFragment instance,
                                          Provider<EventCourier> eventCourierProvider) {
        instance.eventCourier = eventCourierProvider.get();
    }
}
