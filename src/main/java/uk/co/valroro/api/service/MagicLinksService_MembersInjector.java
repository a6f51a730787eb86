/*
 * Gives MagicLinksService the DiscipleApi it requests sign-in links from. This happens after the
 * injector for its UncachedService<String, String> base has handled the inherited fields.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of MagicLinksService: the UncachedService fields first, then its own.
 */
public final class MagicLinksService_MembersInjector implements MembersInjector<MagicLinksService> {
  private final MembersInjector<UncachedService<String, String>> supertypeInjector;
  /**
   * Asked once per injectMembers call; each call writes a fresh get() result into discipleApi.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public MagicLinksService_MembersInjector(
      MembersInjector<UncachedService<String, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(MagicLinksService instance) {
    // Rejects null before touching the base injector, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<MagicLinksService> create(
      MembersInjector<UncachedService<String, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    // Same as calling the constructor; it exists as a static entry point.
    return new MagicLinksService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
