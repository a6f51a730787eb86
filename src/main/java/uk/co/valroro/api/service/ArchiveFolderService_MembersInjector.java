/*
 * Injects the dependencies of an ArchiveFolderService in two steps. The
 * UncachedService<ArchiveItem, Long> supertype injector runs first, and then discipleApi is
 * assigned from the provider. Passing null throws a NullPointerException before either step.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItem;

public final class ArchiveFolderService_MembersInjector implements MembersInjector<ArchiveFolderService> {
  private final MembersInjector<UncachedService<ArchiveItem, Long>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public ArchiveFolderService_MembersInjector(MembersInjector<UncachedService<ArchiveItem, Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ArchiveFolderService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once for each injected instance rather than once when this injector is
    // built.
    instance.discipleApi = discipleApiProvider.get();
  }

  /**
   * Static factory that only wraps the constructor, passing both collaborators through unchanged.
   */
  public static MembersInjector<ArchiveFolderService> create(MembersInjector<UncachedService<ArchiveItem, Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new ArchiveFolderService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
