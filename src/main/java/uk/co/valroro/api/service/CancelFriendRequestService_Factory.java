/*
 * Builds a CancelFriendRequestService with its no-argument constructor and injects its fields
 * before returning it; each get call yields a new instance.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;
import dagger.MembersInjector;

public final class CancelFriendRequestService_Factory implements Factory<CancelFriendRequestService> {
  private final MembersInjector<CancelFriendRequestService> membersInjector;

  public CancelFriendRequestService_Factory(MembersInjector<CancelFriendRequestService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CancelFriendRequestService get() {
    CancelFriendRequestService instance = new CancelFriendRequestService();
    // Injection happens before the instance is returned, so callers never see it with unset
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CancelFriendRequestService> create(MembersInjector<CancelFriendRequestService> membersInjector) {
    return new CancelFriendRequestService_Factory(membersInjector);
  }
}
