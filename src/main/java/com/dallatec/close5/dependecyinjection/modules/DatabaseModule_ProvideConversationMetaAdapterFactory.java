/*
 * Supplies ConversationMetaAdapter instances. Each get() calls
 * DatabaseModule.provideConversationMetaAdapter, which builds a new ConversationMetaDbFlow, and
 * throws if that call returns null. create wraps the constructor, and the static proxy runs the
 * module method directly with no null check.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.adapterinterfaces.ConversationMetaAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideConversationMetaAdapterFactory implements Factory<ConversationMetaAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideConversationMetaAdapterFactory(DatabaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ConversationMetaAdapter get() {  
    // No scope applies here, so every caller of get() receives its own adapter object.
    return Preconditions.checkNotNull(
        module.provideConversationMetaAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConversationMetaAdapter> create(DatabaseModule module) {  
    return new DatabaseModule_ProvideConversationMetaAdapterFactory(module);
  }

  public static ConversationMetaAdapter proxyProvideConversationMetaAdapter(DatabaseModule instance) {  
    return instance.provideConversationMetaAdapter();
  }
}
