/*
 * Builds DbHelper instances through DatabaseModule.provideDbHelper, pulling one adapter from each
 * of four providers per call. The constructor only stores its arguments, and get() does the work:
 * it resolves the user, message, conversation and item adapters in that order and passes them
 * positionally. The class keeps no instance itself, so each get() produces a new helper. Sharing
 * one DbHelper depends on how the caller wraps this factory.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.adapterinterfaces.UserAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final DatabaseModule module;
  private final Provider<UserAdapter> userAdapterProvider;
  private final Provider<MessageAdapter> messageAdapterProvider;
  private final Provider<ConversationAdapter> conversationAdapterProvider;
  private final Provider<ItemAdapter> itemAdapterProvider;
  public DatabaseModule_ProvideDbHelperFactory(
      DatabaseModule module,
      Provider<UserAdapter> userAdapterProvider,
      Provider<MessageAdapter> messageAdapterProvider,
      Provider<ConversationAdapter> conversationAdapterProvider,
      Provider<ItemAdapter> itemAdapterProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert userAdapterProvider != null;
    this.userAdapterProvider = userAdapterProvider;
    assert messageAdapterProvider != null;
    this.messageAdapterProvider = messageAdapterProvider;
    assert conversationAdapterProvider != null;
    this.conversationAdapterProvider = conversationAdapterProvider;
    assert itemAdapterProvider != null;
    this.itemAdapterProvider = itemAdapterProvider;
  }
  /**
   * A null result from the module is turned into a NullPointerException carrying the message
   * below.
   */
  @Override
  public DbHelper get() {
    return Preconditions.checkNotNull(
        module.provideDbHelper(userAdapterProvider.get(), messageAdapterProvider.get(), conversationAdapterProvider.get(), itemAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  /**
   * Static entry point equivalent to the constructor, returning the instance typed as
   * Factory<DbHelper>.
   */
  public static Factory<DbHelper> create(
      DatabaseModule module,
      Provider<UserAdapter> userAdapterProvider,
      Provider<MessageAdapter> messageAdapterProvider,
      Provider<ConversationAdapter> conversationAdapterProvider,
      Provider<ItemAdapter> itemAdapterProvider) {
    return new DatabaseModule_ProvideDbHelperFactory(module, userAdapterProvider, messageAdapterProvider, conversationAdapterProvider, itemAdapterProvider);
  }
}
