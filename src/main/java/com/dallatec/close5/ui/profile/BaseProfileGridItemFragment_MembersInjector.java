/*
 * Fills the authProvider field of a BaseProfileGridItemFragment from a Provider, which is how that
 * fragment's onCreate gets its dependency. injectMembers throws NullPointerException on a null
 * fragment and calls the provider's get once per injection, while the static injectAuthProvider
 * does the same assignment without the null check.
 */
package com.dallatec.close5.ui.profile;

import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseProfileGridItemFragment_MembersInjector implements MembersInjector<BaseProfileGridItemFragment> {
    private final Provider<AuthProvider> authProvider;

    public BaseProfileGridItemFragment_MembersInjector(Provider<AuthProvider> authProviderProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider fails later,
        // inside injectMembers.
        assert authProviderProvider != null;
        this.authProvider = authProviderProvider;
    }

    public static MembersInjector<BaseProfileGridItemFragment> create(Provider<AuthProvider> authProviderProvider) {
        return new BaseProfileGridItemFragment_MembersInjector(authProviderProvider);
    }

    @Override
    public void injectMembers(BaseProfileGridItemFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.authProvider = this.authProvider.get();
        }
    }

    public static void injectAuthProvider(BaseProfileGridItemFragment instance, Provider<AuthProvider> authProviderProvider) {
        instance.authProvider = authProviderProvider.get();
    }
}
