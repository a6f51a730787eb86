/*
 * Sets the injected fields of a FriendRequestsService that already exists. injectMembers first
 * hands the instance to the injector for UncachedService<FriendRequests, Void>, then stores the
 * DiscipleApi taken from its provider. create only wraps the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.FriendRequests;

/**
 * Fills the injected fields of FriendRequestsService: the UncachedService fields first, then its own.
 */
public final class FriendRequestsService_MembersInjector implements MembersInjector<FriendRequestsService> {
  private final MembersInjector<UncachedService<FriendRequests, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public FriendRequestsService_MembersInjector(
      MembersInjector<UncachedService<FriendRequests, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(FriendRequestsService instance) {
    // A null instance fails here, before either the supertype injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first, so the UncachedService part is already filled by the time
    // discipleApi is set.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<FriendRequestsService> create(
      MembersInjector<UncachedService<FriendRequests, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new FriendRequestsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
