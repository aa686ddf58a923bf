/*
 * Dagger members injector that fills the four injected fields of the item detail view model from
 * their providers. create only wraps the constructor, and injectMembers pulls a fresh value from
 * each provider on every call.
 */
package com.dallatec.close5.ui.itemdetail;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemDetailViewModel_MembersInjector implements MembersInjector<ItemDetailViewModel> {
    private final Provider<ItemRepository> repositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<AuthProvider> authProvider;

    public ItemDetailViewModel_MembersInjector(Provider<ItemRepository> repositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<AuthProvider> authProvider) {
        // Java assertions only run when enabled with the -ea flag, so a null provider otherwise
        // passes here and fails later at injection.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert conversationRepositoryProvider != null;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
    }

    public static MembersInjector<ItemDetailViewModel> create(Provider<ItemRepository> repositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<AuthProvider> authProvider) {
        return new ItemDetailViewModel_MembersInjector(repositoryProvider, userRepositoryProvider, conversationRepositoryProvider, authProvider);
    }

    @Override
    public void injectMembers(ItemDetailViewModel instance) {
        // Rejects a null target before touching any provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The field assignments keep the order of the constructor parameters; each get may
            // return a new or shared instance, depending on the provider's scope.
            instance.repository = repositoryProvider.get();
            instance.userRepository = userRepositoryProvider.get();
            instance.conversationRepository = conversationRepositoryProvider.get();
            instance.authProvider = authProvider.get();
        }
    }

    /**
     * Sets only the package-private authProvider field, leaving the other three untouched.
     */
    public static void injectAuthProvider(ItemDetailViewModel instance, Provider<AuthProvider> authProvider) {
        instance.authProvider = authProvider.get();
    }

}
