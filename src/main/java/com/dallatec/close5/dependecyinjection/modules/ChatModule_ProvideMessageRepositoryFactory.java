/*
 * Exposes ChatModule.provideMessageRepository as a Dagger Factory. get() calls the module and
 * throws NullPointerException with the given message if it returns null. The factory stores no
 * result, so each get() calls the module again.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.repository.MessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideMessageRepositoryFactory implements Factory<MessageRepository> {
  private final ChatModule module;

  public ChatModule_ProvideMessageRepositoryFactory(ChatModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageRepository get() {  
    return Preconditions.checkNotNull(
        module.provideMessageRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageRepository> create(ChatModule module) {
    return new ChatModule_ProvideMessageRepositoryFactory(module);
  }

  public static MessageRepository proxyProvideMessageRepository(ChatModule instance) {
    return instance.provideMessageRepository();
  }
}
