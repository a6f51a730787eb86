/*
 * Builds a FriendsAndFollowingsRepository for Dagger by passing the FriendsAndFollowingsService
 * from the injected provider to ApiModule.createFriendsAndFollowingsRepository. get() forwards to
 * provide(), which calls the provider and the module afresh each time, and the static create()
 * builds a factory from a module and that provider.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepository;
import uk.co.valroro.disciple.core.service.friendsandfollowings.FriendsAndFollowingsService;

public final class FriendsAndFollowingsRepositoryFactory implements Factory<FriendsAndFollowingsRepository> {
  private final ApiModule module;
  private final Provider<FriendsAndFollowingsService> friendsAndFollowingsServiceProvider;

  public FriendsAndFollowingsRepositoryFactory(ApiModule module, Provider<FriendsAndFollowingsService> friendsAndFollowingsServiceProvider) {
    assert module != null;
    this.module = module;
    assert friendsAndFollowingsServiceProvider != null;
    this.friendsAndFollowingsServiceProvider = friendsAndFollowingsServiceProvider;
  }

  @Override 
  public FriendsAndFollowingsRepository get() {
    return provide();
  }

  public FriendsAndFollowingsRepository provide() {
    FriendsAndFollowingsRepository provided = module.createFriendsAndFollowingsRepository(friendsAndFollowingsServiceProvider.get());
    // A null from the module is turned into a NullPointerException, so injection stops here rather
    // than passing null into the dependent class.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FriendsAndFollowingsRepository> create(ApiModule module, Provider<FriendsAndFollowingsService> friendsAndFollowingsServiceProvider) {
    return new FriendsAndFollowingsRepositoryFactory(module, friendsAndFollowingsServiceProvider);
  }
}
