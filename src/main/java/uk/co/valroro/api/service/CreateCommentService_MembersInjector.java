/*
 * Fills the fields of a CreateCommentService through Dagger's MembersInjector contract. The
 * UncachedService<CreateCommentResponse, CreateCommentParams> supertype injector runs first, and
 * then the discipleApi field is set from its provider. The static create method bundles these two
 * collaborators into one injector, which can then be applied to each new service instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateCommentParams;
import uk.co.valroro.api.response.CreateCommentResponse;

public final class CreateCommentService_MembersInjector implements MembersInjector<CreateCommentService> {
  private final MembersInjector<UncachedService<CreateCommentResponse, CreateCommentParams>>
      supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public CreateCommentService_MembersInjector(
      MembersInjector<UncachedService<CreateCommentResponse, CreateCommentParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(CreateCommentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this subclass's own field, so base-class state is in
    // place first; a null instance has already been rejected above, before either step runs.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<CreateCommentService> create(
      MembersInjector<UncachedService<CreateCommentResponse, CreateCommentParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new CreateCommentService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
