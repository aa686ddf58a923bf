/*
 * Declares a Singleton-scoped Dagger component with no component dependencies, so every binding it
 * needs comes from the data, database, chat and social-share modules. Singleton bindings are
 * cached per component instance, so objects injected through separate instances are not shared.
 */
package com.dallatec.close5.dependecyinjection.component;

import com.dallatec.close5.dependecyinjection.modules.ChatModule;
import com.dallatec.close5.dependecyinjection.modules.DataModule;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule;
import com.dallatec.close5.dependecyinjection.modules.SocialShareModule;
import com.dallatec.close5.managers.socket.PubnubManager;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.chat.ChatFragment;
import com.dallatec.close5.ui.chat.ChatViewModel;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The component that handles injection for the Chat feature
 */
@Singleton
@Component(modules = {
        DataModule.class,
        DatabaseModule.class,
        ChatModule.class,
        SocialShareModule.class
})
public interface ChatComponent {
    // Each overload fills the fields of one type; PubnubManager, ChatViewModel and
    // ItemDetailActivity are injected here alongside the chat screens.
    void inject(PubnubManager dataController);
    void inject(ChatActivity chatActivity);
    void inject(ChatFragment chatFragment);
    void inject(ChatViewModel chatViewModel);
    void inject(ItemDetailActivity itemDetailActivity);
}
