/*
 * Singleton-scoped Dagger root for chat and item detail screens, assembling its graph from five
 * modules instead of depending on DataComponents; each inject method fills the fields of the given
 * object.
 */
package com.dallatec.close5.component;

import com.dallatec.close5.ads.AdModule;
import com.dallatec.close5.managers.socket.PubnubManager;
import com.dallatec.close5.modules.ChatModule;
import com.dallatec.close5.modules.DataModule;
import com.dallatec.close5.modules.DatabaseModule;
import com.dallatec.close5.modules.SocialShareModule;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.chat.ChatFragment;
import com.dallatec.close5.ui.chat.ChatViewModel;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        DataModule.class,
        DatabaseModule.class,
        ChatModule.class,
        AdModule.class,
        SocialShareModule.class
})
public interface ChatComponent {

    //chat activity
    void inject(ChatActivity chatActivity);

    //chat fragment
    void inject(ChatFragment chatFragment);

    //chat view model
    void inject(ChatViewModel chatViewModel);

    // PubnubManager is filled from the same singleton graph as the chat screens, so
    // singleton-bound objects are shared with them.
    void inject(PubnubManager pubnubManager);

    void inject(ItemDetailActivity itemDetailActivity);

}
