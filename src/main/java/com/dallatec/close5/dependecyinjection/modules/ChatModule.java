/*
 * Dagger module for chat that keeps one PubnubManager as the SocketManager and one
 * MessageRepository, both as singletons. It also creates MessageService and ConversationService
 * from the Retrofit bound under the "api" endpoint qualifier. Those two service bindings are
 * unscoped, so each injection calls Retrofit.create again.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.dependecyinjection.modules.annotations.Endpoint;
import com.dallatec.close5.managers.socket.PubnubManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.network.MessageService;
import com.dallatec.close5.repository.MessageRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class ChatModule  {

    @Provides
    @Singleton
    public SocketManager provideSocketManager(){
        return new PubnubManager();
    }

    @Provides
    @Singleton
    MessageRepository provideMessageRepository() {
        return new MessageRepository();
    }

    @Provides
    MessageService provideMessageService(@Endpoint("api") Retrofit apiAdapter) {
        return apiAdapter.create(MessageService.class);
    }

    @Provides
    ConversationService provideConversationService(@Endpoint("api") Retrofit apiAdapter) {
        return apiAdapter.create(ConversationService.class);
    }
}
