/*
 * Supplies FriendsAndFollowingsService by passing the Retrofit from its provider to
 * ApiModule.createFriendsService. The Retrofit is fetched on every get call rather than at
 * construction, so this factory can be built before a Retrofit exists.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import uk.co.valroro.disciple.core.service.friendsandfollowings.FriendsAndFollowingsService;

public final class FriendsAndFollowingsServiceFactory implements Factory<FriendsAndFollowingsService> {
  private final ApiModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public FriendsAndFollowingsServiceFactory(
      ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    assert apiModule != null;
    this.apiModule = apiModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FriendsAndFollowingsService get() {
    FriendsAndFollowingsService provided =
        apiModule.createFriendsService(retrofitProvider.get());
    // A null from the module becomes a NullPointerException here, so a missing service fails at
    // lookup time instead of at its first use.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FriendsAndFollowingsService> create(
      ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    return new FriendsAndFollowingsServiceFactory(apiModule, retrofitProvider);
  }
}
