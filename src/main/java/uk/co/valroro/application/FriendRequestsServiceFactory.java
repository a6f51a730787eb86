/*
 * Builds the FriendRequestsService2 for Dagger by giving the Retrofit instance from the injected
 * provider to ApiModule.createFriendRequestsService; get() forwards to provide(), and create()
 * wires a factory.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.friendrequests.FriendRequestsService2;

public final class FriendRequestsServiceFactory implements Factory<FriendRequestsService2> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public FriendRequestsServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public FriendRequestsService2 get() {
    return provide();
  }

  public FriendRequestsService2 provide() {
    // Retrofit is requested from the provider on every call, so the module receives whatever
    // instance that provider returns at that moment.
    FriendRequestsService2 provided = module.createFriendRequestsService(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FriendRequestsService2> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new FriendRequestsServiceFactory(module, retrofitProvider);
  }
}
