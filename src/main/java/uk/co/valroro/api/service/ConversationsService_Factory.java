/*
 * Returns a new ConversationsService on each get call. The no-argument constructor builds it, then
 * the stored MembersInjector sets its injected fields before it is returned.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds ConversationsService for the dependency graph.
 */
public final class ConversationsService_Factory implements Factory<ConversationsService> {
  private final MembersInjector<ConversationsService> membersInjector;

  public ConversationsService_Factory(MembersInjector<ConversationsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ConversationsService get() {
    ConversationsService instance = new ConversationsService();
    // Without this call, the conversation database and API fields would stay unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ConversationsService> create(MembersInjector<ConversationsService> membersInjector) {
    return new ConversationsService_Factory(membersInjector);
  }
}
