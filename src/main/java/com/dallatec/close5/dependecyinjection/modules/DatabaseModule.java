/*
 * Dagger module that binds each database adapter interface to a concrete class from the
 * dbflowadapterimpl package and builds two helpers from those adapters. The eight adapter bindings
 * carry no scope, so every request creates a new adapter object. Only DbHelper and
 * NotificationsDbHelper are @Singleton, so within one component each helper is built once and
 * keeps the adapters it received at that moment. NotificationAdapter feeds only
 * NotificationsDbHelper, while the other seven adapters all go into DbHelper.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.db.NotificationsDbHelper;
import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.adapterinterfaces.ConversationMetaAdapter;
import com.dallatec.close5.db.adapterinterfaces.DbCleanupAdapter;
import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.adapterinterfaces.NotificationAdapter;
import com.dallatec.close5.db.adapterinterfaces.RecentSearchAdapter;
import com.dallatec.close5.db.adapterinterfaces.UserAdapter;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.ConversationDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.ConversationMetaDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.DbCleaner;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.ItemDbflow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.MessageDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.NotificationDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.RecentSearchDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.UserDbFlow;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DatabaseModule {

    @Provides
    UserAdapter providesUserDbAdapter() {
        return new UserDbFlow();
    }

    @Provides
    MessageAdapter providesMessageDbAdapter() {
        return new MessageDbFlow();
    }

    @Provides
    ConversationAdapter provideConversationAdapter() {
        return new ConversationDbFlow();
    }

    @Provides
    ConversationMetaAdapter provideConversationMetaAdapter() {
        return new ConversationMetaDbFlow();
    }

    @Provides
    RecentSearchAdapter provideRecentSearchAdapter() {
        return new RecentSearchDbFlow();
    }

    @Provides
    ItemAdapter provideItemAdapter() {
        return new ItemDbflow();
    }

    /**
     * The method name does not mention the type it binds, which is why its factory class is
     * DatabaseModule_ProvideAdapterFactory rather than a name containing Notification.
     */
    @Provides
    NotificationAdapter provideAdapter() {
        return new NotificationDbFlow();
    }

    @Provides
    DbCleanupAdapter provideDbCleanupAdapter() {
        // DbCleanupAdapter is requested only by provideDbHelper in this module, so in practice its
        // instance lives as long as the singleton DbHelper that holds it.
        return new DbCleaner();
    }

    @Provides
    @Singleton
    DbHelper provideDbHelper(UserAdapter userAdapter,
                             MessageAdapter messageAdapter,
                             ConversationAdapter conversationAdapter,
                             ConversationMetaAdapter conversationMetaAdapter,
                             ItemAdapter itemAdapter,
                             RecentSearchAdapter recentSearchAdapter,
                             DbCleanupAdapter dbCleanupAdapter) {

        return new DbHelper(userAdapter, messageAdapter, conversationAdapter, conversationMetaAdapter, itemAdapter, recentSearchAdapter, dbCleanupAdapter);
    }

    @Provides
    @Singleton
    NotificationsDbHelper provideNotificationDbHelper(
            NotificationAdapter adapter) {

        // The helper wraps a single NotificationAdapter, which, as with DbHelper, is fixed for the
        // component's lifetime because of the scope.
        NotificationsDbHelper dbHelper = new NotificationsDbHelper(adapter);

        return dbHelper;
    }

}
