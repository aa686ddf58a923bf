/*
 * Dagger members injector for LogoutLogic that holds one Provider per @Inject field. injectMembers
 * calls get() on each provider and writes the result into the matching package-visible field of
 * the instance. The static create factory builds the injector, and the static per-field methods do
 * the same writes one field at a time. The constructor's non-null checks are assert statements, so
 * they run only when Java assertions are enabled.
 */
package com.dallatec.close5.ui.login;

import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutLogic_MembersInjector implements MembersInjector<LogoutLogic> {

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public LogoutLogic_MembersInjector(
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AuthProvider> authProvider,
      Provider<DbHelper> dbHelperProvider) {
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert dbHelperProvider != null;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<LogoutLogic> create(
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AuthProvider> authProvider,
      Provider<DbHelper> dbHelperProvider) {
    return new LogoutLogic_MembersInjector(deepLinkManagerProvider, authProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(LogoutLogic instance) {
    // A null target fails with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.authProvider = authProvider.get();
    instance.dbHelper = dbHelperProvider.get();
  }

  /**
   * Each static helper sets one field from the given provider and skips the null check that
   * injectMembers performs.
   */
  public static void injectDeepLinkManager(
      LogoutLogic instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectAuthProvider(
      LogoutLogic instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectDbHelper(
      LogoutLogic instance, Provider<DbHelper> dbHelperProvider) {
    instance.dbHelper = dbHelperProvider.get();
  }
}
