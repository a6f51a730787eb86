/*
 * Returns a new ArchiveFolderService on each get call. The no-argument constructor builds it, then
 * the stored MembersInjector fills its injected fields before it is returned.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds ArchiveFolderService for the dependency graph.
 */
public final class ArchiveFolderService_Factory implements Factory<ArchiveFolderService> {
  private final MembersInjector<ArchiveFolderService> membersInjector;

  public ArchiveFolderService_Factory(MembersInjector<ArchiveFolderService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ArchiveFolderService get() {
    ArchiveFolderService instance = new ArchiveFolderService();
    // The constructor takes no dependencies, so the object is incomplete until this call fills it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ArchiveFolderService> create(MembersInjector<ArchiveFolderService> membersInjector) {
    return new ArchiveFolderService_Factory(membersInjector);
  }
}
