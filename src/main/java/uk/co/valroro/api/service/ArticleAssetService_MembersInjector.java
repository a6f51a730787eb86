/*
 * Sets the injected fields of an ArticleAssetService. The UncachedService<ArticleAsset, Long>
 * injector runs first, then discipleApi comes from its Provider. The static create method only
 * stores the two collaborators; nothing is fetched until injectMembers is called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArticleAsset;

/**
 * Fills the injected fields of ArticleAssetService: the UncachedService fields first, then its own.
 */
public final class ArticleAssetService_MembersInjector implements MembersInjector<ArticleAssetService> {
  private final MembersInjector<UncachedService<ArticleAsset, Long>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public ArticleAssetService_MembersInjector(
      MembersInjector<UncachedService<ArticleAsset, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ArticleAssetService instance) {
    // A null instance is reported straight away with a clear message, not at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass part is filled before the subclass field.
    supertypeInjector.injectMembers(instance);
    // The DiscipleApi is looked up afresh from the Provider on each call; whether it is shared
    // depends on the binding's scope.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ArticleAssetService> create(
      MembersInjector<UncachedService<ArticleAsset, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new ArticleAssetService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
