/*
 * Builds ApproveMembershipRequestService instances for dependency injection. Each get() call
 * constructs a new service and hands it to the members injector, which fills its fields before it
 * is returned.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ApproveMembershipRequestService_Factory implements Factory<ApproveMembershipRequestService> {
  private final MembersInjector<ApproveMembershipRequestService> membersInjector;

  public ApproveMembershipRequestService_Factory(MembersInjector<ApproveMembershipRequestService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ApproveMembershipRequestService get() {
    ApproveMembershipRequestService instance = new ApproveMembershipRequestService();
    // Injection must finish before the instance is returned, or callers would receive a service
    // whose fields are still unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ApproveMembershipRequestService> create(MembersInjector<ApproveMembershipRequestService> membersInjector) {
    return new ApproveMembershipRequestService_Factory(membersInjector);
  }
}
