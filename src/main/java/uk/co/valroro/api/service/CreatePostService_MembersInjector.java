/*
 * Sets the injected fields of a CreatePostService. The injector for
 * UncachedService<CreatePostResponse, CreatePostRequest> runs first, then discipleApi comes from
 * its Provider. create only stores the two collaborators; each lookup waits until injectMembers is
 * called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.response.CreatePostResponse;

/**
 * Fills the injected fields of CreatePostService: the UncachedService fields first, then its own.
 */
public final class CreatePostService_MembersInjector implements MembersInjector<CreatePostService> {
  private final MembersInjector<UncachedService<CreatePostResponse, CreatePostRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public CreatePostService_MembersInjector(
      MembersInjector<UncachedService<CreatePostResponse, CreatePostRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(CreatePostService instance) {
    // A null instance is refused with a clear message before any injection begins.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass part is filled first, then the subclass's own field.
    supertypeInjector.injectMembers(instance);
    // Provider.get runs per injection; the binding's scope decides whether the same DiscipleApi is
    // reused.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<CreatePostService> create(
      MembersInjector<UncachedService<CreatePostResponse, CreatePostRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new CreatePostService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
