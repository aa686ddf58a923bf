/*
 * Builds the small object graph used to inject StackGenerator, with cached providers for the
 * conversation and item repositories and for an AuthProvider derived from Context and
 * SharedPreferences. A caller must pass a DataModule to the Builder before build; initialize then
 * wires the providers, and inject fills a StackGenerator's fields. The DoubleCheck caches belong
 * to this component alone, so its AuthProvider is resolved separately from the one in
 * DaggerChatComponent.
 */
package com.dallatec.close5.dependecyinjection.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallatec.close5.dependecyinjection.modules.ChatModule;
import com.dallatec.close5.dependecyinjection.modules.DataModule;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideAuthProviderFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideContextFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideConversationRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideItemRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideSharedPreferencesFactory;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.utils.StackGenerator;
import com.dallatec.close5.utils.StackGenerator_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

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
   * Context and SharedPreferences are assigned before AuthProvider because its factory receives
   * them; the two repositories depend only on DataModule, so their position does not matter.
   */
  private void initialize(final Builder builder) {  
    this.provideConversationRepositoryProvider = DoubleCheck.provider(DataModule_ProvideConversationRepositoryFactory.create(builder.dataModule));
    this.provideContextProvider = DoubleCheck.provider(DataModule_ProvideContextFactory.create(builder.dataModule));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(
        DataModule_ProvideSharedPreferencesFactory.create(
            builder.dataModule, provideContextProvider));
    this.provideAuthProvider = DoubleCheck.provider(
        DataModule_ProvideAuthProviderFactory.create(builder.dataModule, provideSharedPreferencesProvider));
    this.provideItemRepositoryProvider = DoubleCheck.provider(DataModule_ProvideItemRepositoryFactory.create(builder.dataModule));
    // All three providers passed here are cached, so repeated inject calls on different
    // StackGenerator objects share the same repositories and AuthProvider.
    this.stackGeneratorMembersInjector = StackGenerator_MembersInjector.create(
        provideConversationRepositoryProvider, provideAuthProvider, provideItemRepositoryProvider);
  }

  @Override
  public void inject(StackGenerator target) {  
    stackGeneratorMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private DataModule dataModule;
  
    private Builder() {  
    }
  
    /**
     * Only DataModule is required; without it build throws IllegalStateException before any
     * provider is created.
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
     * Null-checks the module and then drops it, since no binding in this component draws on
     * ChatModule; a call changes nothing else.
     */
    @Deprecated
    public Builder chatModule(ChatModule chatModule) {  
      Preconditions.checkNotNull(chatModule);
      return this;
    }
  }
}
