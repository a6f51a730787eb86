/*
 * Builds GroupMembersLikedService objects for Dagger. get creates a new instance with the
 * no-argument constructor, applies the stored members injector and returns it, so each call yields
 * a separate, injected service.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class GroupMembersLikedService_Factory implements Factory<GroupMembersLikedService> {
  private final MembersInjector<GroupMembersLikedService> membersInjector;

  public GroupMembersLikedService_Factory(MembersInjector<GroupMembersLikedService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupMembersLikedService get() {
    GroupMembersLikedService instance = new GroupMembersLikedService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GroupMembersLikedService> create(
      MembersInjector<GroupMembersLikedService> membersInjector) {
    return new GroupMembersLikedService_Factory(membersInjector);
  }
}
