/*
 * Creates ArchiveTaggedFolderService objects on demand. Each get() makes a new service through its
 * protected constructor, which this class can reach because it shares the service's package. The
 * stored members injector then populates the service's fields before it is returned.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ArchiveTaggedFolderService_Factory implements Factory<ArchiveTaggedFolderService> {
  private final MembersInjector<ArchiveTaggedFolderService> membersInjector;

  public ArchiveTaggedFolderService_Factory(MembersInjector<ArchiveTaggedFolderService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ArchiveTaggedFolderService get() {
    ArchiveTaggedFolderService instance = new ArchiveTaggedFolderService();
    // Skipping this step would return a service whose discipleApi is unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ArchiveTaggedFolderService> create(MembersInjector<ArchiveTaggedFolderService> membersInjector) {
    return new ArchiveTaggedFolderService_Factory(membersInjector);
  }
}
