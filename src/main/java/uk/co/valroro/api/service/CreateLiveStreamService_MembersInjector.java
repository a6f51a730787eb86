/*
 * Sets the injected fields of a CreateLiveStreamService. The
 * UncachedService<CreateLivestreamResponse, CreateLiveStreamRequest> injector runs first, then
 * discipleApi is read from its Provider. The static create method only wraps the two
 * collaborators; nothing is resolved until injectMembers is called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateLiveStreamRequest;
import uk.co.valroro.api.response.CreateLivestreamResponse;

/**
 * Fills the injected fields of CreateLiveStreamService: the UncachedService fields first, then its own.
 */
public final class CreateLiveStreamService_MembersInjector implements MembersInjector<CreateLiveStreamService> {
  private final MembersInjector<UncachedService<CreateLivestreamResponse, CreateLiveStreamRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public CreateLiveStreamService_MembersInjector(
      MembersInjector<UncachedService<CreateLivestreamResponse, CreateLiveStreamRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(CreateLiveStreamService instance) {
    // A null instance fails immediately with a clear message, instead of a bare
    // NullPointerException at the assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass's injected fields are set before this class's field.
    supertypeInjector.injectMembers(instance);
    // The Provider is asked again on each call, so whether instances share the DiscipleApi depends
    // on its scope.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<CreateLiveStreamService> create(
      MembersInjector<UncachedService<CreateLivestreamResponse, CreateLiveStreamRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new CreateLiveStreamService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
