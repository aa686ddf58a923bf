/*
 * Supplies the ConversationRepository binding by passing each get() on to the module's
 * argument-free provideConversationRepository and rejecting a null result. create is a static form
 * of the constructor.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.repository.ConversationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideConversationRepositoryFactory
    implements Factory<ConversationRepository> {
  private final DataModule module;

  /**
   * Only the module is needed, because the repository has no injected inputs.
   */
  public DataModule_ProvideConversationRepositoryFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConversationRepository get() {
    return Preconditions.checkNotNull(
        module.provideConversationRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConversationRepository> create(DataModule module) {
    return new DataModule_ProvideConversationRepositoryFactory(module);
  }
}
