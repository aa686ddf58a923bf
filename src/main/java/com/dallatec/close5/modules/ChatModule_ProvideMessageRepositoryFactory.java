/*
 * Dagger Factory that calls ChatModule.provideMessageRepository on each get() and turns a null
 * result into an exception.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.repository.MessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideMessageRepositoryFactory
    implements Factory<MessageRepository> {
  private final ChatModule module;

  public ChatModule_ProvideMessageRepositoryFactory(ChatModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageRepository get() {
    // This factory does no caching itself, so every get() calls the module method again.
    return Preconditions.checkNotNull(
        module.provideMessageRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageRepository> create(ChatModule module) {
    return new ChatModule_ProvideMessageRepositoryFactory(module);
  }
}
