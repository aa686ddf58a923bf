/*
 * Supplies chat dependencies to Dagger: one shared PubnubManager exposed as SocketManager and one
 * shared MessageRepository, both singletons. It also supplies MessageService and
 * ConversationService clients built from the Retrofit qualified as the "api" endpoint.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.data.ConversationService;
import com.dallatec.close5.data.MessageService;
import com.dallatec.close5.managers.socket.PubnubManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.modules.annotations.Endpoint;
import com.dallatec.close5.repository.MessageRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * Modules which provides all required class for chat
 */

@Module
public class ChatModule {

    @Provides
    @Singleton
    public SocketManager provideSocketManager(){ return new PubnubManager(); }

    @Provides @Singleton MessageRepository provideMessageRepository(){return new MessageRepository();}

    /**
     * Not scoped, so each injection builds a fresh client from the same Retrofit.
     */
    @Provides
    MessageService provideMessageService(@Endpoint("api") Retrofit apiAdapter) {
        return apiAdapter.create(MessageService.class);
    }

    @Provides
    ConversationService provideConversationService(@Endpoint("api") Retrofit apiAdapter) {
        return apiAdapter.create(ConversationService.class);
    }
}
