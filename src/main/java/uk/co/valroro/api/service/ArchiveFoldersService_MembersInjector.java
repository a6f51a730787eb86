/*
 * Populates an ArchiveFoldersService. A null instance raises a NullPointerException. Otherwise the
 * injector for the UncachedService<ArchiveItems, ArchiveRequest> supertype handles inherited
 * fields, and afterwards the provider supplies discipleApi.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

public final class ArchiveFoldersService_MembersInjector implements MembersInjector<ArchiveFoldersService> {
  private final MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector;
  /**
   * Source of the DiscipleApi placed in each service; it is read at injection time, not at
   * construction time.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public ArchiveFoldersService_MembersInjector(MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ArchiveFoldersService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected before the subclass field is assigned, so the supertype is ready
    // first.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ArchiveFoldersService> create(MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new ArchiveFoldersService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
