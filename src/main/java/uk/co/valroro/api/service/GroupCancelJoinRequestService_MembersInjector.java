/*
 * Completes a GroupCancelJoinRequestService in two steps. The UncachedService<Response, String>
 * injector handles the inherited fields, then discipleApi is taken from its provider. create
 * builds the injector from the same two parts as the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of GroupCancelJoinRequestService: the UncachedService fields first, then its own.
 */
public final class GroupCancelJoinRequestService_MembersInjector implements MembersInjector<GroupCancelJoinRequestService> {
  /**
   * Its type matches the generic superclass of the service exactly, so it sees only the inherited
   * fields.
   */
  private final MembersInjector<UncachedService<Response, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public GroupCancelJoinRequestService_MembersInjector(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupCancelJoinRequestService instance) {
    // A null target is refused before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This order matters: inherited fields are set before the subclass's own field.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupCancelJoinRequestService> create(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new GroupCancelJoinRequestService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
