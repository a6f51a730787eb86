/*
 * Injects a CancelFriendRequestService by first running the injector for its UncachedService<Long,
 * Long> supertype, then setting discipleApi from its provider. Instances come from
 * CancelFriendRequestService_Factory, which calls injectMembers right after construction.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class CancelFriendRequestService_MembersInjector implements MembersInjector<CancelFriendRequestService> {
  private final MembersInjector<UncachedService<Long,Long>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public CancelFriendRequestService_MembersInjector(MembersInjector<UncachedService<Long,Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(CancelFriendRequestService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so inherited fields are in place before the subclass field is set.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<CancelFriendRequestService> create(MembersInjector<UncachedService<Long,Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new CancelFriendRequestService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
