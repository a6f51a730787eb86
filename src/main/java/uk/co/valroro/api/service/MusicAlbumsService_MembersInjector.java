/*
 * Sets up a MusicAlbumsService so doWork can reach the server. Inherited fields go through the
 * UncachedService<ArchiveItems, AlbumType> injector first, then discipleApi comes from its
 * provider. Both collaborators are fixed at construction and reused for every instance this
 * injector handles.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.AlbumType;
import uk.co.valroro.model.ArchiveItems;

import javax.inject.Provider;

public final class MusicAlbumsService_MembersInjector
    implements MembersInjector<MusicAlbumsService> {
  private final MembersInjector<UncachedService<ArchiveItems, AlbumType>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public MusicAlbumsService_MembersInjector(
      MembersInjector<UncachedService<ArchiveItems, AlbumType>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(MusicAlbumsService instance) {
    // Null is refused with a NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Without this assignment, doWork would dereference a null discipleApi.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<MusicAlbumsService> create(
      MembersInjector<UncachedService<ArchiveItems, AlbumType>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new MusicAlbumsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
