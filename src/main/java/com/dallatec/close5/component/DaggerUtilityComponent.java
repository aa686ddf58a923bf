/*
 * Builds a small graph whose only job is to inject StackGenerator with a conversation repository,
 * an AuthProvider and an item repository. Builder requires a DataModule, and initialize wraps each
 * DataModule factory in a ScopedProvider, so each binding caches one instance per component.
 * Context must be assigned before SharedPreferences, and SharedPreferences before AuthProvider,
 * because each factory captures the provider it is given.
 */
package com.dallatec.close5.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallatec.close5.modules.ChatModule;
import com.dallatec.close5.modules.DataModule;
import com.dallatec.close5.modules.DataModule_ProvideAuthProviderFactory;
import com.dallatec.close5.modules.DataModule_ProvideContextFactory;
import com.dallatec.close5.modules.DataModule_ProvideConversationRepositoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideItemRepositoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideSharedPreferencesFactory;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.utils.StackGenerator;
import com.dallatec.close5.utils.StackGenerator_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerUtilityComponent implements UtilityComponent {
  private Provider<ConversationRepository> provideConversationRepositoryProvider;
  private Provider<Context> provideContextProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<AuthProvider> provideAuthProvider;
  private Provider<ItemRepository> provideItemRepositoryProvider;
  private MembersInjector<StackGenerator> stackGeneratorMembersInjector;

  private DaggerUtilityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The two repositories depend only on the module, so their position is free; only the Context,
   * SharedPreferences, AuthProvider chain must keep its order.
   */
  private void initialize(final Builder builder) {

    this.provideConversationRepositoryProvider =
        ScopedProvider.create(
            DataModule_ProvideConversationRepositoryFactory.create(builder.dataModule));

    this.provideContextProvider = ScopedProvider.create(DataModule_ProvideContextFactory.create(builder.dataModule));

    this.provideSharedPreferencesProvider =
        ScopedProvider.create(
            DataModule_ProvideSharedPreferencesFactory.create(
                builder.dataModule, provideContextProvider));

    this.provideAuthProvider =
        ScopedProvider.create(
            DataModule_ProvideAuthProviderFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));

    this.provideItemRepositoryProvider =
        ScopedProvider.create(DataModule_ProvideItemRepositoryFactory.create(builder.dataModule));

    this.stackGeneratorMembersInjector =
        StackGenerator_MembersInjector.create(
            provideConversationRepositoryProvider, provideAuthProvider, provideItemRepositoryProvider);
  }

  /**
   * StackGenerator's injected fields are set only when this runs, so call it before the generator
   * uses them.
   */
  @Override
  public void inject(StackGenerator stackGenerator) {
    stackGeneratorMembersInjector.injectMembers(stackGenerator);
  }

  public static final class Builder {
    private DataModule dataModule;

    private Builder() {}

    /**
     * Only DataModule is needed; without it an IllegalStateException naming the module class is
     * thrown.
     */
    public UtilityComponent build() {
      if (dataModule == null) {
        throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUtilityComponent(this);
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * The ChatModule is only null-checked and discarded; no binding here reads it, so passing one
     * changes nothing.
     */
    @Deprecated
    public Builder chatModule(ChatModule chatModule) {
      Preconditions.checkNotNull(chatModule);
      return this;
    }
  }
}
