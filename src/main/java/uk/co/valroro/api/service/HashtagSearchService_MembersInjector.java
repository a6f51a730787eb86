/*
 * Completes a HashtagSearchService built through its empty constructor. The
 * UncachedService<HashtagSearchResponse, String> injector fills the inherited fields first, then
 * discipleApi is taken from its provider. The static create method is a plain factory for this
 * injector.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.HashtagSearchResponse;

/**
 * Fills the injected fields of HashtagSearchService: the UncachedService fields first, then its own.
 */
public final class HashtagSearchService_MembersInjector implements MembersInjector<HashtagSearchService> {
  private final MembersInjector<UncachedService<HashtagSearchResponse, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public HashtagSearchService_MembersInjector(
      MembersInjector<UncachedService<HashtagSearchResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(HashtagSearchService instance) {
    // Null targets are rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector goes first, so the base part is ready before discipleApi is set.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each injectMembers call.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<HashtagSearchService> create(
      MembersInjector<UncachedService<HashtagSearchResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new HashtagSearchService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
