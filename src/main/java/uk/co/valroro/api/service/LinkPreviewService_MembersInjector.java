/*
 * Fills the injectable fields of a LinkPreviewService. The superclass injector runs first for the
 * UncachedService<Response, String> part, then the discipleApi field gets a value from its
 * provider. The static create method is a shorthand for the constructor, used when building a
 * factory such as LinkPreviewService_Factory.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

import javax.inject.Provider;

public final class LinkPreviewService_MembersInjector
    implements MembersInjector<LinkPreviewService> {
  private final MembersInjector<UncachedService<Response, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public LinkPreviewService_MembersInjector(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(LinkPreviewService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, so the inherited part is ready before this class's own
    // field is set.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<LinkPreviewService> create(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new LinkPreviewService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
