/*
 * Supplies AcceptFriendRequestService instances. Each get() builds a new one with the no-argument
 * constructor. It then has the members injector fill that instance's fields before returning it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds AcceptFriendRequestService for the dependency graph.
 */
public final class AcceptFriendRequestService_Factory implements Factory<AcceptFriendRequestService> {
  private final MembersInjector<AcceptFriendRequestService> membersInjector;

  public AcceptFriendRequestService_Factory(MembersInjector<AcceptFriendRequestService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AcceptFriendRequestService get() {
    AcceptFriendRequestService instance = new AcceptFriendRequestService();
    // The fields stay empty until this call, so the instance is returned only after injection.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AcceptFriendRequestService> create(MembersInjector<AcceptFriendRequestService> membersInjector) {
    return new AcceptFriendRequestService_Factory(membersInjector);
  }
}
