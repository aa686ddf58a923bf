/*
 * Dagger Factory that calls ChatModule.provideSocketManager on each get() and throws when the
 * module returns null.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.managers.socket.SocketManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideSocketManagerFactory implements Factory<SocketManager> {
  private final ChatModule module;

  public ChatModule_ProvideSocketManagerFactory(ChatModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SocketManager get() {
    // No caching happens in this factory; each get() builds a new PubnubManager through the
    // module.
    return Preconditions.checkNotNull(
        module.provideSocketManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SocketManager> create(ChatModule module) {
    return new ChatModule_ProvideSocketManagerFactory(module);
  }
}
