/*
 * Sets the three injectable fields of a MessageCenterViewModel from providers: the conversation
 * repository, the user repository and the auth provider. Each provider's get is called when
 * injection runs, not when the injector is built, so every call to injectMembers takes whatever
 * instances the providers return at that moment. injectMembers sets all three fields together,
 * while each static inject method sets just one field from the provider passed in.
 * MessageCenterFragment relies on this running right after it constructs the view model, because
 * the view model reads authProvider in onSetupViewPager and onResume.
 */
package com.dallatec.close5.ui.messagecenter;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageCenterViewModel_MembersInjector implements MembersInjector<MessageCenterViewModel> {
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<AuthProvider> authProvider;

    public MessageCenterViewModel_MembersInjector(Provider<ConversationRepository> conversationRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<AuthProvider> authProvider) {
        // Checked only when assertions are enabled; without them a null provider is kept and only
        // fails later, at injection.
        assert conversationRepositoryProvider != null;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
    }

    @Override
    public void injectMembers(MessageCenterViewModel instance) {
        // A null view model is rejected before any provider's get is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.conversationRepository = conversationRepositoryProvider.get();
        instance.userRepository = userRepositoryProvider.get();
        instance.authProvider = authProvider.get();
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<MessageCenterViewModel> create(Provider<ConversationRepository> conversationRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<AuthProvider> authProvider) {
        return new MessageCenterViewModel_MembersInjector(conversationRepositoryProvider, userRepositoryProvider, authProvider);
    }

    public static void injectConversationRepository(MessageCenterViewModel instance, Provider<ConversationRepository> conversationRepositoryProvider) {
        instance.conversationRepository = conversationRepositoryProvider.get();
    }

    public static void injectUserRepository(MessageCenterViewModel instance, Provider<UserRepository> userRepositoryProvider) {
        instance.userRepository = userRepositoryProvider.get();
    }

    public static void injectAuthProvider(MessageCenterViewModel instance, Provider<AuthProvider> authProvider) {
        instance.authProvider = authProvider.get();
    }
}
