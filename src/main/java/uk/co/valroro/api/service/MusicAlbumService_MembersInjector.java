/*
 * Completes a MusicAlbumService after construction. It first delegates to the injector for
 * UncachedService<MusicAlbumResponse, Long>, then assigns discipleApi from its provider. create is
 * a static shorthand for the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.MusicAlbumResponse;

import javax.inject.Provider;

public final class MusicAlbumService_MembersInjector
    implements MembersInjector<MusicAlbumService> {
  private final MembersInjector<UncachedService<MusicAlbumResponse, Long>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public MusicAlbumService_MembersInjector(
      MembersInjector<UncachedService<MusicAlbumResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(MusicAlbumService instance) {
    // Rejecting null up front keeps the supertype injector from ever receiving a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<MusicAlbumService> create(
      MembersInjector<UncachedService<MusicAlbumResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new MusicAlbumService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
