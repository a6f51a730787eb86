/*
 * Fills the injected fields of an ArchiveAllContentService that has already been constructed.
 * injectMembers first runs the injector for the UncachedService part, then takes a DiscipleApi
 * from its Provider. create only stores the two collaborators, so nothing is resolved until
 * injectMembers is called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

/**
 * Fills the injected fields of ArchiveAllContentService: the UncachedService fields first, then its own.
 */
public final class ArchiveAllContentService_MembersInjector implements MembersInjector<ArchiveAllContentService> {
  private final MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public ArchiveAllContentService_MembersInjector(
      MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ArchiveAllContentService instance) {
    // A null instance fails at once with a clear message, instead of a bare NullPointerException
    // at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before the subclass field, so the object is filled from the base
    // down.
    supertypeInjector.injectMembers(instance);
    // Provider.get runs on every injection, so whether instances share one DiscipleApi depends on
    // how that binding is scoped.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ArchiveAllContentService> create(
      MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new ArchiveAllContentService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
