/*
 * Builds DbHelper from seven adapter providers. Construction only stores the providers. Nothing is
 * resolved until get(), which then asks each provider for an adapter and passes all seven, in a
 * fixed order, to DatabaseModule.provideDbHelper. @Singleton scoping is applied outside this
 * factory, so get() itself builds a new DbHelper, with new adapters, on every call. The static
 * proxy takes adapters the caller has already resolved and skips the null check.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.adapterinterfaces.ConversationMetaAdapter;
import com.dallatec.close5.db.adapterinterfaces.DbCleanupAdapter;
import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.adapterinterfaces.RecentSearchAdapter;
import com.dallatec.close5.db.adapterinterfaces.UserAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final DatabaseModule module;
  /**
   * The factory stores providers rather than adapter objects, so the adapter classes are not
   * created until get() runs, and a new set is created each time it runs.
   */
  private final Provider<UserAdapter> userAdapterProvider;
  private final Provider<MessageAdapter> messageAdapterProvider;
  private final Provider<ConversationAdapter> conversationAdapterProvider;
  private final Provider<ConversationMetaAdapter> conversationMetaAdapterProvider;
  private final Provider<ItemAdapter> itemAdapterProvider;
  private final Provider<RecentSearchAdapter> recentSearchAdapterProvider;
  private final Provider<DbCleanupAdapter> dbCleanupAdapterProvider;

  public DatabaseModule_ProvideDbHelperFactory(DatabaseModule module, Provider<UserAdapter> userAdapterProvider, Provider<MessageAdapter> messageAdapterProvider, Provider<ConversationAdapter> conversationAdapterProvider, Provider<ConversationMetaAdapter> conversationMetaAdapterProvider, Provider<ItemAdapter> itemAdapterProvider, Provider<RecentSearchAdapter> recentSearchAdapterProvider, Provider<DbCleanupAdapter> dbCleanupAdapterProvider) {  
    // These assert statements run only when the JVM has assertions enabled. Without that, a null
    // argument is stored as is and only fails once get() dereferences it.
    assert module != null;
    this.module = module;
    assert userAdapterProvider != null;
    this.userAdapterProvider = userAdapterProvider;
    assert messageAdapterProvider != null;
    this.messageAdapterProvider = messageAdapterProvider;
    assert conversationAdapterProvider != null;
    this.conversationAdapterProvider = conversationAdapterProvider;
    assert conversationMetaAdapterProvider != null;
    this.conversationMetaAdapterProvider = conversationMetaAdapterProvider;
    assert itemAdapterProvider != null;
    this.itemAdapterProvider = itemAdapterProvider;
    assert recentSearchAdapterProvider != null;
    this.recentSearchAdapterProvider = recentSearchAdapterProvider;
    assert dbCleanupAdapterProvider != null;
    this.dbCleanupAdapterProvider = dbCleanupAdapterProvider;
  }

  @Override
  public DbHelper get() {  
    // Java evaluates the arguments left to right, so the adapters are created in this order: user,
    // message, conversation, conversation meta, item, recent search, cleanup. If any provider
    // throws, no DbHelper is built. A null DbHelper from the module raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDbHelper(userAdapterProvider.get(), messageAdapterProvider.get(), conversationAdapterProvider.get(), conversationMetaAdapterProvider.get(), itemAdapterProvider.get(), recentSearchAdapterProvider.get(), dbCleanupAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This takes the same eight arguments in the same order as the constructor, which it calls
   * directly.
   */
  public static Factory<DbHelper> create(DatabaseModule module, Provider<UserAdapter> userAdapterProvider, Provider<MessageAdapter> messageAdapterProvider, Provider<ConversationAdapter> conversationAdapterProvider, Provider<ConversationMetaAdapter> conversationMetaAdapterProvider, Provider<ItemAdapter> itemAdapterProvider, Provider<RecentSearchAdapter> recentSearchAdapterProvider, Provider<DbCleanupAdapter> dbCleanupAdapterProvider) {  
    return new DatabaseModule_ProvideDbHelperFactory(module, userAdapterProvider, messageAdapterProvider, conversationAdapterProvider, conversationMetaAdapterProvider, itemAdapterProvider, recentSearchAdapterProvider, dbCleanupAdapterProvider);
  }

  /**
   * Lets a caller supply already resolved adapters, for example to reuse instances. The result is
   * not null-checked.
   */
  public static DbHelper proxyProvideDbHelper(DatabaseModule instance, UserAdapter userAdapter, MessageAdapter messageAdapter, ConversationAdapter conversationAdapter, ConversationMetaAdapter conversationMetaAdapter, ItemAdapter itemAdapter, RecentSearchAdapter recentSearchAdapter, DbCleanupAdapter dbCleanupAdapter) {  
    return instance.provideDbHelper(userAdapter, messageAdapter, conversationAdapter, conversationMetaAdapter, itemAdapter, recentSearchAdapter, dbCleanupAdapter);
  }
}
