/*
 * Sets the user repository and auth provider fields of a SearchUserResultViewModel from two
 * providers. injectMembers fills both fields at once, while each static helper fills one field
 * from a provider passed in.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchUserResultViewModel_MembersInjector implements MembersInjector<SearchUserResultViewModel> {

    private final Provider<UserRepository> mUserRepositoryProvider;
    private final Provider<AuthProvider> authProvider;

    public SearchUserResultViewModel_MembersInjector(Provider<UserRepository> mUserRepositoryProvider, Provider<AuthProvider> authProvider) {
        // Each assert only runs with Java assertions enabled. Otherwise a null provider only fails
        // when injectMembers calls get on it.
        assert mUserRepositoryProvider != null;
        this.mUserRepositoryProvider = mUserRepositoryProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
    }

    public static MembersInjector<SearchUserResultViewModel> create(Provider<UserRepository> mUserRepositoryProvider, Provider<AuthProvider> authProvider) {
        return new SearchUserResultViewModel_MembersInjector(mUserRepositoryProvider, authProvider);
    }

    @Override
    public void injectMembers(SearchUserResultViewModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both values are fetched from their providers on every call, the repository first and
        // then the auth provider.
        instance.mUserRepository = this.mUserRepositoryProvider.get();
        instance.authProvider = this.authProvider.get();
    }

    public static void injectMUserRepository(SearchUserResultViewModel instance, Provider<UserRepository> mUserRepositoryProvider) {
        instance.mUserRepository = mUserRepositoryProvider.get();
    }

    /**
     * Like injectMUserRepository, this helper skips the null check on instance that injectMembers
     * performs.
     */
    public static void injectAuthProvider(SearchUserResultViewModel instance, Provider<AuthProvider> authProvider) {
        instance.authProvider = authProvider.get();
    }
}
