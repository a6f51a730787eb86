/*
 * Fills an already constructed HashtagFollowingService, whose constructor sets nothing. The
 * injector for UncachedService<HashTagFollowingResponse, Void> handles the inherited fields, then
 * discipleApi is read from its provider. create builds the same injector as the constructor does.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.HashTagFollowingResponse;

/**
 * Fills the injected fields of HashtagFollowingService: the UncachedService fields first, then its own.
 */
public final class HashtagFollowingService_MembersInjector implements MembersInjector<HashtagFollowingService> {
  private final MembersInjector<UncachedService<HashTagFollowingResponse, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public HashtagFollowingService_MembersInjector(
      MembersInjector<UncachedService<HashTagFollowingResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(HashtagFollowingService instance) {
    // A null target throws before any injection step begins.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters: inherited fields are filled before the service's own field.
    supertypeInjector.injectMembers(instance);
    // The DiscipleApi comes from the provider on every call, not once at construction.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<HashtagFollowingService> create(
      MembersInjector<UncachedService<HashTagFollowingResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new HashtagFollowingService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
