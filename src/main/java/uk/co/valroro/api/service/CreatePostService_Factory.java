/*
 * Returns a new CreatePostService on each get call. The no-argument constructor builds it, then
 * the stored MembersInjector sets its injected fields before it is handed back.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds CreatePostService for the dependency graph.
 */
public final class CreatePostService_Factory implements Factory<CreatePostService> {
  private final MembersInjector<CreatePostService> membersInjector;

  public CreatePostService_Factory(MembersInjector<CreatePostService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CreatePostService get() {
    CreatePostService instance = new CreatePostService();
    // The instance is unusable until this call fills its fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CreatePostService> create(MembersInjector<CreatePostService> membersInjector) {
    return new CreatePostService_Factory(membersInjector);
  }
}
