/*
 * Fills the userRepository and itemRepository fields of MyProfileViewModel from two providers.
 * injectMembers sets both fields at once, while the static helpers set one field each from a given
 * provider. The fields are package-visible, which lets this class assign them directly.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProfileViewModel_MembersInjector implements MembersInjector<MyProfileViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<ItemRepository> itemRepositoryProvider;

  public MyProfileViewModel_MembersInjector(Provider<UserRepository> userRepositoryProvider, Provider<ItemRepository> itemRepositoryProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  public static MembersInjector<MyProfileViewModel> create(Provider<UserRepository> userRepositoryProvider, Provider<ItemRepository> itemRepositoryProvider) {  
      return new MyProfileViewModel_MembersInjector(userRepositoryProvider, itemRepositoryProvider);
  }

  @Override
  public void injectMembers(MyProfileViewModel instance) {  
    // A null target is rejected up front rather than failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to get() asks the provider again, so the provider's scope decides whether
    // instances are shared.
    instance.userRepository = userRepositoryProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
  }

  /**
   * Sets only one field, with no null check on the instance, unlike injectMembers.
   */
  public static void injectUserRepository(MyProfileViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectItemRepository(MyProfileViewModel instance, Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }
}
