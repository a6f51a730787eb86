/*
 * Supplies a new, fully injected ArchiveFoldersService on each get() call. It sits in the
 * service's package, so it can use the protected constructor; the members injector then fills the
 * fields.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ArchiveFoldersService_Factory implements Factory<ArchiveFoldersService> {
  private final MembersInjector<ArchiveFoldersService> membersInjector;

  public ArchiveFoldersService_Factory(MembersInjector<ArchiveFoldersService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ArchiveFoldersService get() {
    ArchiveFoldersService instance = new ArchiveFoldersService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the given injector; no service is built until get() is called.
   */
  public static Factory<ArchiveFoldersService> create(MembersInjector<ArchiveFoldersService> membersInjector) {
    return new ArchiveFoldersService_Factory(membersInjector);
  }
}
