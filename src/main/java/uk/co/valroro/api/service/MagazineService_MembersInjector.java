/*
 * Injects MagazineService, whose doWork takes Void and fetches the magazine through DiscipleApi.
 * The base injector for UncachedService<MagazineResponse, Void> runs first, then the API field is
 * set from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.MagazineResponse;

/**
 * Fills the injected fields of MagazineService: the UncachedService fields first, then its own.
 */
public final class MagazineService_MembersInjector implements MembersInjector<MagazineService> {
  /**
   * The Void second type argument matches MagazineService's input type, which doWork never reads.
   */
  private final MembersInjector<UncachedService<MagazineResponse, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public MagazineService_MembersInjector(
      MembersInjector<UncachedService<MagazineResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(MagazineService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  /**
   * Plain factory; the returned injector holds the two arguments unchanged and checks neither for
   * null.
   */
  public static MembersInjector<MagazineService> create(
      MembersInjector<UncachedService<MagazineResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new MagazineService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
