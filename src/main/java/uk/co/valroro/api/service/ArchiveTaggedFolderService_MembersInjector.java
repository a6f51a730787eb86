/*
 * Supplies dependencies to an ArchiveTaggedFolderService. It throws a NullPointerException for
 * null input. Otherwise it runs the UncachedService<ArchiveItem, String> supertype injector and
 * then assigns discipleApi from the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItem;

public final class ArchiveTaggedFolderService_MembersInjector implements MembersInjector<ArchiveTaggedFolderService> {
  private final MembersInjector<UncachedService<ArchiveItem, String>> supertypeInjector;
  /**
   * Resolved on each injection call, so reuse of a single DiscipleApi depends on the provider.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public ArchiveTaggedFolderService_MembersInjector(MembersInjector<UncachedService<ArchiveItem, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ArchiveTaggedFolderService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first; the subclass assignment follows once the base class is
    // populated.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ArchiveTaggedFolderService> create(MembersInjector<UncachedService<ArchiveItem, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new ArchiveTaggedFolderService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
