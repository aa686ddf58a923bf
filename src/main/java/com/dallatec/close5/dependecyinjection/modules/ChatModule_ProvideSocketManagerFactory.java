/*
 * Exposes ChatModule.provideSocketManager as a Dagger Factory. Each get() calls the module, which
 * builds a new PubnubManager, and a null result is rejected with NullPointerException.
 */
package com.dallatec.close5.dependecyinjection.modules;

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
    return Preconditions.checkNotNull(
        module.provideSocketManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SocketManager> create(ChatModule module) {
    return new ChatModule_ProvideSocketManagerFactory(module);
  }
}
