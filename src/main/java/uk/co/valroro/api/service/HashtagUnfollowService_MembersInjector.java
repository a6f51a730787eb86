/*
 * Sets up a HashtagUnfollowService that has already been constructed. The injector keeps a
 * supertype injector and a DiscipleApi provider, and each injectMembers call passes the instance
 * through both.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of HashtagUnfollowService: the UncachedService fields first, then its own.
 */
public final class HashtagUnfollowService_MembersInjector implements MembersInjector<HashtagUnfollowService> {
  private final MembersInjector<UncachedService<String, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public HashtagUnfollowService_MembersInjector(
      MembersInjector<UncachedService<String, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(HashtagUnfollowService instance) {
    // A null instance fails at once with a NullPointerException, before the supertype injector or
    // the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every call, so each instance gets whatever the provider yields at
    // that moment.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<HashtagUnfollowService> create(
      MembersInjector<UncachedService<String, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new HashtagUnfollowService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
