/*
 * Fills the three injected fields of a MessageRepository from Dagger providers: create or the
 * constructor stores one provider per field, and injectMembers then calls get() on each provider
 * and assigns the result. The two static helpers set a single field each.
 */
package com.dallatec.close5.repository;

import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.network.MessageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageRepository_MembersInjector implements MembersInjector<MessageRepository> {
  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<DbHelper> helperProvider;

  private final Provider<MessageService> messageServiceProvider;

  public MessageRepository_MembersInjector(
      Provider<SocketManager> socketManagerProvider,
      Provider<DbHelper> helperProvider,
      Provider<MessageService> messageServiceProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null provider
    // is stored and fails with a NullPointerException at get().
    assert socketManagerProvider != null;
    this.socketManagerProvider = socketManagerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert messageServiceProvider != null;
    this.messageServiceProvider = messageServiceProvider;
  }

  public static MembersInjector<MessageRepository> create(
      Provider<SocketManager> socketManagerProvider,
      Provider<DbHelper> helperProvider,
      Provider<MessageService> messageServiceProvider) {
    return new MessageRepository_MembersInjector(
        socketManagerProvider, helperProvider, messageServiceProvider);
  }

  @Override
  public void injectMembers(MessageRepository instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() asks its provider anew, so whether repositories share an object depends on that
    // provider's scoping.
    instance.socketManager = socketManagerProvider.get();
    instance.helper = helperProvider.get();
    instance.messageService = messageServiceProvider.get();
  }

  public static void injectHelper(
      MessageRepository instance, Provider<DbHelper> helperProvider) {
    instance.helper = helperProvider.get();
  }

  public static void injectMessageService(
      MessageRepository instance, Provider<MessageService> messageServiceProvider) {
    instance.messageService = messageServiceProvider.get();
  }
}
