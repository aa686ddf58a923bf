/*
 * Wraps DatabaseModule.provideConversationAdapter as a Factory so the injection graph can request
 * a ConversationAdapter; it holds the module and calls it again on each get().
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideConversationAdapterFactory
    implements Factory<ConversationAdapter> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideConversationAdapterFactory(DatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null, so a
   * null never reaches an injection point.
   */
  @Override
  public ConversationAdapter get() {
    return Preconditions.checkNotNull(
        module.provideConversationAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConversationAdapter> create(DatabaseModule module) {
    return new DatabaseModule_ProvideConversationAdapterFactory(module);
  }
}
