/*
 * Injects a HashtagFollowService whose constructor leaves every field empty. The
 * UncachedService<Response, String> injector fills the inherited part, then discipleApi comes from
 * the provider. Callers must run injectMembers before doWork is used.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of HashtagFollowService: the UncachedService fields first, then its own.
 */
public final class HashtagFollowService_MembersInjector implements MembersInjector<HashtagFollowService> {
  private final MembersInjector<UncachedService<Response, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public HashtagFollowService_MembersInjector(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(HashtagFollowService instance) {
    // Refuses null before either injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited state is ready before the own field.
    supertypeInjector.injectMembers(instance);
    // The provider is queried each time an instance is injected.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<HashtagFollowService> create(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new HashtagFollowService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
