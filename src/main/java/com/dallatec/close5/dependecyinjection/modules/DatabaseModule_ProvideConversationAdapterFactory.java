/*
 * Supplies ConversationAdapter instances by calling DatabaseModule.provideConversationAdapter on
 * each get(), which builds a new ConversationDbFlow every time. get() turns a null into a
 * NullPointerException, while the static proxy reaches the same module method without that check.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideConversationAdapterFactory implements Factory<ConversationAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideConversationAdapterFactory(DatabaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ConversationAdapter get() {  
    // The module holds no state, so repeated calls return distinct, independent adapters.
    return Preconditions.checkNotNull(
        module.provideConversationAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConversationAdapter> create(DatabaseModule module) {  
    return new DatabaseModule_ProvideConversationAdapterFactory(module);
  }

  public static ConversationAdapter proxyProvideConversationAdapter(DatabaseModule instance) {  
    return instance.provideConversationAdapter();
  }
}
