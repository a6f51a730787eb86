/*
 * Creates FriendsService instances on demand: each get call builds a new object with the
 * no-argument constructor, then passes it to the members injector, so callers only receive it once
 * its fields are set.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds FriendsService for the dependency graph.
 */
public final class FriendsService_Factory implements Factory<FriendsService> {
  private final MembersInjector<FriendsService> membersInjector;

  public FriendsService_Factory(MembersInjector<FriendsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendsService get() {
    FriendsService instance = new FriendsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FriendsService> create(MembersInjector<FriendsService> membersInjector) {
    return new FriendsService_Factory(membersInjector);
  }
}
