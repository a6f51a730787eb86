/*
 * Fills the fields of an existing FriendsService in two steps: the UncachedService<Friends, Void>
 * injector runs on it first, then discipleApi is read from its provider. Because it implements
 * MembersInjector<FriendsService>, it fits the type that FriendsService_Factory takes.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Friends;

/**
 * Fills the injected fields of FriendsService: the UncachedService fields first, then its own.
 */
public final class FriendsService_MembersInjector implements MembersInjector<FriendsService> {
  private final MembersInjector<UncachedService<Friends, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public FriendsService_MembersInjector(
      MembersInjector<UncachedService<Friends, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(FriendsService instance) {
    // Rejecting null up front means nothing has been assigned when the exception is thrown.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector must run before the own field is assigned, so the order follows the
    // class hierarchy from the top down.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<FriendsService> create(
      MembersInjector<UncachedService<Friends, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new FriendsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
