/*
 * Returns a new ArchiveItemsService on each get call. The bare constructor builds it, then the
 * stored MembersInjector sets its injected fields before it is handed out.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds ArchiveItemsService for the dependency graph.
 */
public final class ArchiveItemsService_Factory implements Factory<ArchiveItemsService> {
  private final MembersInjector<ArchiveItemsService> membersInjector;

  public ArchiveItemsService_Factory(MembersInjector<ArchiveItemsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ArchiveItemsService get() {
    ArchiveItemsService instance = new ArchiveItemsService();
    // Until this call runs, the instance's injected fields are unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ArchiveItemsService> create(MembersInjector<ArchiveItemsService> membersInjector) {
    return new ArchiveItemsService_Factory(membersInjector);
  }
}
