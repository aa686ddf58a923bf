/*
 * Sets the seven dependency fields of a UserRepository, each from its own Provider. These are the
 * user service, AuthProvider, ObjectMapper, DbHelper, event Bus, EventCourier and
 * SharedPreferences. create builds an injector holding all seven providers, and injectMembers asks
 * each provider once and writes the result into the matching field. The static inject methods each
 * set a single field on a given instance, without a null check on it.
 */
package com.dallatec.close5.repository;

import android.content.SharedPreferences;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRepository_MembersInjector implements MembersInjector<UserRepository> {
  /**
   * One provider per field. Each get() call may return a new object or a shared one, depending on
   * that provider's scope.
   */
  private final Provider<UserService> mUserServiceProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<ObjectMapper> mMapperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<EventCourier> eventCourierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The argument order must match create and the field order. Swapping two arguments of the same
   * Provider type would compile but fill the wrong fields.
   */
  public UserRepository_MembersInjector(
      Provider<UserService> mUserServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<ObjectMapper> mMapperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<Bus> eventBusProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // These asserts only run with assertions enabled; otherwise a null provider is stored and
    // fails with a NullPointerException when injectMembers calls get() on it.
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
    assert dbHelperProvider != null;
    this.dbHelperProvider = dbHelperProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Just forwards to the constructor, so the same order and null rules apply.
   */
  public static MembersInjector<UserRepository> create(
      Provider<UserService> mUserServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<ObjectMapper> mMapperProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<Bus> eventBusProvider,
      Provider<EventCourier> eventCourierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new UserRepository_MembersInjector(
        mUserServiceProvider,
        authProvider,
        mMapperProvider,
        dbHelperProvider,
        eventBusProvider,
        eventCourierProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(UserRepository instance) {
    // A null instance is rejected before any provider is asked, so no dependency gets created for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written in declaration order. If one provider throws, the earlier fields stay
    // set and the later ones stay unset.
    instance.mUserService = mUserServiceProvider.get();
    instance.authProvider = authProvider.get();
    instance.mMapper = mMapperProvider.get();
    instance.dbHelper = dbHelperProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.eventCourier = eventCourierProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Each static method calls get() on its provider every time. Calling it twice on one instance
   * may replace the field with a different object, depending on that provider's scope.
   */
  public static void injectMUserService(
      UserRepository instance, Provider<UserService> mUserServiceProvider) {
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectAuthProvider(
      UserRepository instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectMMapper(
      UserRepository instance, Provider<ObjectMapper> mMapperProvider) {
    instance.mMapper = mMapperProvider.get();
  }

  public static void injectDbHelper(
      UserRepository instance, Provider<DbHelper> dbHelperProvider) {
    instance.dbHelper = dbHelperProvider.get();
  }

  /**
   * Replaces the eventBus field outright. Anything already registered through the old value stays
   * tied to that old object.
   */
  public static void injectEventBus(UserRepository instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectEventCourier(
      UserRepository instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectPreferences(
      UserRepository instance, Provider<SharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
