/*
 * Wires ad dependencies for two list adapters: the Builder collects an ActivityModule, an AdModule
 * and a DataComponents, build() rejects any that is missing, and the constructor runs initialize
 * once to assemble the providers. initialize turns the Activity into a per-component cached
 * provider and wraps DataComponents lookups in null-checking factories. It then feeds the Activity
 * into the two AdModule repository factories and hands the results to member injectors. inject
 * fills a DiscoverListAdapter with an event courier, a deep link manager and the discover
 * repository, or an ItemListAdapter with the search repository.
 */
package com.dallatec.close5.ads;

import android.app.Activity;

import com.dallatec.close5.adapter.DiscoverListAdapter;
import com.dallatec.close5.adapter.DiscoverListAdapter_MembersInjector;
import com.dallatec.close5.adapter.ItemListAdapter;
import com.dallatec.close5.adapter.ItemListAdapter_MembersInjector;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.component.DataComponents;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.ActivityModule_ProvideActivityFactory;
import com.dallatec.close5.repository.NativeAdRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAdComponent implements AdComponent {
    private MembersInjector<DiscoverListAdapter> discoverListAdapterMembersInjector;
    private Provider<Activity> provideActivityProvider;
    private Provider<NativeAdRepository> provideDiscoverRepositoryProvider;
    private Provider<EventCourier> eventCourierProvider;
    private Provider<DeepLinkManager> deepLinkManagerProvider;
    private Provider<NativeAdRepository> provideSearchRepositoryProvider;
    private MembersInjector<ItemListAdapter> itemListAdapterMembersInjector;

    private DaggerAdComponent(Builder builder) {
        // Only checked when the JVM runs with assertions enabled; build() has already ensured the
        // builder is complete.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // ScopedProvider hands back the first Activity it gets on every later call, so both
        // repository factories below share one instance per component.
        this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
        // Each get() asks dataComponents again and throws NullPointerException with this message
        // if it returns null; nothing is cached at this layer.
        this.eventCourierProvider = new Factory<EventCourier>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public EventCourier get() {
                return Preconditions.checkNotNull(
                        dataComponents.eventCourier(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.deepLinkManagerProvider = new Factory<DeepLinkManager>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public DeepLinkManager get() {
                return Preconditions.checkNotNull(
                        dataComponents.deepLinkManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Must follow the activity provider assignment, since passing it earlier would hand the
        // factory a null provider.
        this.provideDiscoverRepositoryProvider = AdModule_ProvideDiscoverRepositoryFactory.create(builder.adModule, provideActivityProvider);
        // Takes three providers assigned above, so this line has to stay after all of them.
        this.discoverListAdapterMembersInjector = DiscoverListAdapter_MembersInjector.create(eventCourierProvider, deepLinkManagerProvider, provideDiscoverRepositoryProvider);
        this.provideSearchRepositoryProvider = AdModule_ProvideSearchRepositoryFactory.create(builder.adModule, provideActivityProvider);
        this.itemListAdapterMembersInjector = ItemListAdapter_MembersInjector.create(provideSearchRepositoryProvider);
    }

    @Override
    public Activity activity() {
        return provideActivityProvider.get();
    }

    @Override
    public void inject(DiscoverListAdapter target) {
        // Fills the adapter's injected fields from the event courier, deep link manager and
        // discover repository providers.
        discoverListAdapterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ItemListAdapter target) {
        itemListAdapterMembersInjector.injectMembers(target);
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private AdModule adModule;
        private DataComponents dataComponents;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException naming the first unset module, checked in the
         * order ActivityModule, AdModule, DataComponents; e.g. setting only adModule reports
         * ActivityModule.
         */
        public AdComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (adModule == null) {
                throw new IllegalStateException(AdModule.class.getCanonicalName() + " must be set");
            }
            if (dataComponents == null) {
                throw new IllegalStateException(DataComponents.class.getCanonicalName() + " must be set");
            }
            return new DaggerAdComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null argument fails here with NullPointerException rather than later at build().
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder adModule(AdModule adModule) {
            this.adModule = Preconditions.checkNotNull(adModule);
            return this;
        }

        public Builder dataComponents(DataComponents dataComponents) {
            this.dataComponents = Preconditions.checkNotNull(dataComponents);
            return this;
        }
    }
}
