/*
 * Sets the DbHelper field on User instances from a Provider. injectMembers rejects a null User
 * with a NullPointerException, while the static injectHelper assigns the field with no null check.
 */
package com.dallatec.close5.model;

import com.dallatec.close5.db.DbHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class User_MembersInjector implements MembersInjector<User> {
  private final Provider<DbHelper> helperProvider;

  public User_MembersInjector(Provider<DbHelper> helperProvider) {
    // This check runs only when assertions are enabled.
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<User> create(Provider<DbHelper> helperProvider) {
    return new User_MembersInjector(helperProvider);
  }

  @Override
  public void injectMembers(User instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances share one DbHelper depends on how
    // the provider is bound.
    instance.helper = helperProvider.get();
  }

  public static void injectHelper(User instance, Provider<DbHelper> helperProvider) {
    instance.helper = helperProvider.get();
  }
}
