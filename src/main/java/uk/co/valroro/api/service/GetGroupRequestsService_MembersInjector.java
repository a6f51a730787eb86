/*
 * Fills a GetGroupRequestsService, typed as UncachedService<GroupMembershipRequestsResponse,
 * String>, through Dagger's MembersInjector. Inherited members come from the supertype injector,
 * and then discipleApi is taken from its provider. The static create method pairs the two
 * collaborators into one injector, which can be applied to each new instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.GroupMembershipRequestsResponse;

public final class GetGroupRequestsService_MembersInjector implements MembersInjector<GetGroupRequestsService> {
  private final MembersInjector<UncachedService<GroupMembershipRequestsResponse, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public GetGroupRequestsService_MembersInjector(
      MembersInjector<UncachedService<GroupMembershipRequestsResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GetGroupRequestsService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Null targets throw before any provider is called; the supertype pass runs before discipleApi
    // is set.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GetGroupRequestsService> create(
      MembersInjector<UncachedService<GroupMembershipRequestsResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new GetGroupRequestsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
