/*
 * Sets the injected fields of an ArchiveSearchService. The injector for
 * UncachedService<ArchiveItems, String> runs first, then discipleApi is read from its Provider.
 * create only wraps the two arguments, so each dependency is looked up only when injectMembers is
 * called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItems;

/**
 * Fills the injected fields of ArchiveSearchService: the UncachedService fields first, then its own.
 */
public final class ArchiveSearchService_MembersInjector implements MembersInjector<ArchiveSearchService> {
  private final MembersInjector<UncachedService<ArchiveItems, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public ArchiveSearchService_MembersInjector(
      MembersInjector<UncachedService<ArchiveItems, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ArchiveSearchService instance) {
    // A null instance is rejected up front with a named message, instead of failing on a field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    // A new Provider.get call is made on each injection; scoping decides whether the same
    // DiscipleApi comes back each time.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ArchiveSearchService> create(
      MembersInjector<UncachedService<ArchiveItems, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new ArchiveSearchService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
