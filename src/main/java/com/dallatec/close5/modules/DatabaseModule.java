/*
 * Supplies database access objects to the Dagger graph. Five unscoped methods each build a new
 * DbFlow-backed adapter per request. Two @Singleton methods combine those adapters into the
 * DbHelper and NotificationsDbHelper, and a component keeps one of each.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.db.NotificationsDbHelper;
import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.adapterinterfaces.NotificationAdapter;
import com.dallatec.close5.db.adapterinterfaces.UserAdapter;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.ConversationDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.ItemDbflow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.MessageDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.NotificationDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.UserDbFlow;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DatabaseModule {

    /**
     * Unscoped, so every injection point asking for a UserAdapter gets its own new UserDbFlow; the
     * other adapter methods below follow the same rule.
     */
    @Provides
    UserAdapter providesUserDbAdapter(){
        return new UserDbFlow();
    }

    @Provides
    MessageAdapter providesMessageDbAdapter(){
        return new MessageDbFlow();
    }

    @Provides
    ConversationAdapter provideConversationAdapter(){
        return new ConversationDbFlow();
    }

    @Provides
    ItemAdapter provideItemAdapter(){
        return new ItemDbflow();
    }

    @Provides
    NotificationAdapter provideAdapter() {return new NotificationDbFlow();}

    @Provides
    @Singleton
    DbHelper provideDbHelper(UserAdapter userAdapter, MessageAdapter messageAdapter, ConversationAdapter conversationAdapter, ItemAdapter itemAdapter){
        return new DbHelper(userAdapter, messageAdapter, conversationAdapter, itemAdapter);
    }

    @Provides
    @Singleton
    NotificationsDbHelper provideNotificationDbHelper(NotificationAdapter notificationAdapter) {
        return new NotificationsDbHelper(notificationAdapter);
    }
}
