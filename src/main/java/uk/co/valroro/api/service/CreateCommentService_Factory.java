/*
 * Returns a new CreateCommentService on each get call. The no-argument constructor builds it, then
 * the stored MembersInjector fills its injected fields before it is returned.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds CreateCommentService for the dependency graph.
 */
public final class CreateCommentService_Factory implements Factory<CreateCommentService> {
  private final MembersInjector<CreateCommentService> membersInjector;

  public CreateCommentService_Factory(MembersInjector<CreateCommentService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CreateCommentService get() {
    CreateCommentService instance = new CreateCommentService();
    // The object has no dependencies until this call sets them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CreateCommentService> create(MembersInjector<CreateCommentService> membersInjector) {
    return new CreateCommentService_Factory(membersInjector);
  }
}
