/*
 * Creates ImmersivePostsService objects for Dagger. Each get call makes a new service through its
 * no-argument constructor, runs the stored members injector on it and returns it, so no instance
 * is shared between calls.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ImmersivePostsService_Factory implements Factory<ImmersivePostsService> {
  private final MembersInjector<ImmersivePostsService> membersInjector;

  public ImmersivePostsService_Factory(MembersInjector<ImmersivePostsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ImmersivePostsService get() {
    ImmersivePostsService instance = new ImmersivePostsService();
    membersInjector.injectMembers(instance);
    return instance;
  }
  public static Factory<ImmersivePostsService> create(
      MembersInjector<ImmersivePostsService> membersInjector) {
    return new ImmersivePostsService_Factory(membersInjector);
  }
}
