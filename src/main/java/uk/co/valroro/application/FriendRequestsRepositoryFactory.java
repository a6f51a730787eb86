/*
 * Builds a FriendRequestsRepository for Dagger by passing the FriendRequestsService2 from the
 * injected provider to ApiModule.createFriendRequestsRepository. get() forwards to provide(),
 * which runs the provider and the module method on every call, and create() is the static way to
 * wire a factory from a module and provider.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.friendrequests.impl.FriendRequestsRepository;
import uk.co.valroro.disciple.core.service.friendrequests.FriendRequestsService2;

public final class FriendRequestsRepositoryFactory implements Factory<FriendRequestsRepository> {
  private final ApiModule module;
  private final Provider<FriendRequestsService2> friendRequestsServiceProvider;

  public FriendRequestsRepositoryFactory(ApiModule module, Provider<FriendRequestsService2> friendRequestsServiceProvider) {
    assert module != null;
    this.module = module;
    // Assertions run only when enabled, so with them off a null provider is stored and fails only
    // at the first provide().
    assert friendRequestsServiceProvider != null;
    this.friendRequestsServiceProvider = friendRequestsServiceProvider;
  }

  @Override 
  public FriendRequestsRepository get() {
    return provide();
  }

  public FriendRequestsRepository provide() {
    FriendRequestsRepository provided = module.createFriendRequestsRepository(friendRequestsServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FriendRequestsRepository> create(ApiModule module, Provider<FriendRequestsService2> friendRequestsServiceProvider) {
    return new FriendRequestsRepositoryFactory(module, friendRequestsServiceProvider);
  }
}
