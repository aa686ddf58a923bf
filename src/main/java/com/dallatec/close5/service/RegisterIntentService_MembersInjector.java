/*
 * Fills the four @Inject fields of RegisterIntentService from providers. injectMembers sets all
 * four at once, pulling one value from each provider per call, while each static inject method
 * sets a single field from a provider passed in. The fields are assigned directly, so they must
 * stay non-private and this class must stay in the same package.
 */
package com.dallatec.close5.service;

import android.content.SharedPreferences;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final  class RegisterIntentService_MembersInjector implements MembersInjector<RegisterIntentService> {
    private final Provider<AuthProvider> providerProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<OkHttpClient> clientProvider;
    public RegisterIntentService_MembersInjector(Provider<AuthProvider> providerProvider, Provider<UserRepository> userRepositoryProvider, Provider<SharedPreferences> preferencesProvider, Provider<OkHttpClient> clientProvider) {
        // These checks only fire with Java assertions enabled; otherwise a null provider surfaces
        // as a NullPointerException when injectMembers calls get().
        assert providerProvider != null;
        this.providerProvider = providerProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<RegisterIntentService> create(Provider<AuthProvider> providerProvider, Provider<UserRepository> userRepositoryProvider, Provider<SharedPreferences> preferencesProvider, Provider<OkHttpClient> clientProvider) {
        return new RegisterIntentService_MembersInjector(providerProvider,userRepositoryProvider,preferencesProvider,clientProvider);
    }

    @Override public void injectMembers(RegisterIntentService instance) {
        // A null target is rejected up front with a clear message instead of failing on the first
        // field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's get() runs here, so any object a provider creates is made during
        // injection, not when the field is first used.
        instance.provider = providerProvider.get();
        instance.userRepository = userRepositoryProvider.get();
        instance.preferences = preferencesProvider.get();
        instance.client = clientProvider.get();
    }

    public static void injectProvider(RegisterIntentService instance, Provider<AuthProvider> providerProvider) {
        instance.provider = providerProvider.get();
    }

    public static void injectUserRepository(RegisterIntentService instance, Provider<UserRepository> userRepositoryProvider) {
        instance.userRepository = userRepositoryProvider.get();
    }

    public static void injectPreferences(RegisterIntentService instance, Provider<SharedPreferences> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }

    public static void injectClient(RegisterIntentService instance, Provider<OkHttpClient> clientProvider) {
        instance.client = clientProvider.get();
    }
}
