/*
 * Supplies the list of OkHttp interceptors from DataModule.requestInterceptors, built from
 * SharedPreferences fetched from their provider on each get. A null list throws a
 * NullPointerException, while an empty list passes through unchanged.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class DataModule_RequestInterceptorsFactory implements Factory<List<Interceptor>> {
  private final DataModule module;
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_RequestInterceptorsFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public List<Interceptor> get() {
    // checkNotNull tests only the list itself; null entries inside the list are not checked here.
    return Preconditions.checkNotNull(
        module.requestInterceptors(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<Interceptor>> create(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_RequestInterceptorsFactory(module, preferencesProvider);
  }
}
