/*
 * Produces GetGroupRequestsService instances for Dagger. Each get call builds a new service with
 * its no-argument constructor and runs the stored members injector on it before returning, so
 * every call yields a separate, injected object.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class GetGroupRequestsService_Factory implements Factory<GetGroupRequestsService> {
  private final MembersInjector<GetGroupRequestsService> membersInjector;

  public GetGroupRequestsService_Factory(
      MembersInjector<GetGroupRequestsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GetGroupRequestsService get() {
    GetGroupRequestsService instance = new GetGroupRequestsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GetGroupRequestsService> create(
      MembersInjector<GetGroupRequestsService> membersInjector) {
    return new GetGroupRequestsService_Factory(membersInjector);
  }
}
