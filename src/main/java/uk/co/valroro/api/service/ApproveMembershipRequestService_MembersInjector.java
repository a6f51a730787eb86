/*
 * Fills the fields of an ApproveMembershipRequestService. The injector for its UncachedService
 * supertype runs first, then the discipleApi field is set from the provider. A null instance is
 * rejected with a NullPointerException before either step runs.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ApproveMembershipRequest;

public final class ApproveMembershipRequestService_MembersInjector implements MembersInjector<ApproveMembershipRequestService> {
  private final MembersInjector<UncachedService<ApproveMembershipRequest, ApproveMembershipRequest>> supertypeInjector;
  /**
   * Queried on every injectMembers call, so the provider alone decides whether services share one
   * DiscipleApi.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public ApproveMembershipRequestService_MembersInjector(MembersInjector<UncachedService<ApproveMembershipRequest, ApproveMembershipRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ApproveMembershipRequestService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before the subclass field, so the base class is prepared
    // first.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ApproveMembershipRequestService> create(MembersInjector<UncachedService<ApproveMembershipRequest, ApproveMembershipRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new ApproveMembershipRequestService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
