/*
 * Completes a SearchActivityArchive using a parent injector typed to SearchActivity. That injector
 * sets every inherited field before the archive-search and owned-products providers are each read
 * once. The providers are bound at construction, through the constructor or create, and reused on
 * every injectMembers call.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.api.service.OwnedProductsService;

/**
 * Fills SearchActivityArchive's two service fields after the SearchActivity injector.
 */
public final class SearchActivityArchiveMembersInjector
    implements MembersInjector<SearchActivityArchive> {
  private final MembersInjector<SearchActivity> activityInjector;
  private final Provider<ArchiveSearchService> archiveSearchServiceProvider;
  private final Provider<OwnedProductsService> ownedProductsServiceProvider;

  public SearchActivityArchiveMembersInjector(
      MembersInjector<SearchActivity> activityInjector,
      Provider<ArchiveSearchService> archiveSearchServiceProvider,
      Provider<OwnedProductsService> ownedProductsServiceProvider) {
    // Enforced only with assertions enabled. A null provider otherwise throws at get() during
    // injection.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert archiveSearchServiceProvider != null;
    this.archiveSearchServiceProvider = archiveSearchServiceProvider;
    assert ownedProductsServiceProvider != null;
    this.ownedProductsServiceProvider = ownedProductsServiceProvider;
  }

  @Override
  public void injectMembers(SearchActivityArchive instance) {
    if (instance == null) {
      // Thrown before the SearchActivity injector runs, so a null target causes no partial
      // injection.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields handled by the SearchActivity injector are set first. If
    // archiveSearchServiceProvider throws, ownedProductsService is left unset.
    activityInjector.injectMembers(instance);
    // Only the search and owned-products fields belong to this class. Any other fields the
    // activity uses come from the SearchActivity injector above.
    instance.archiveSearchService = archiveSearchServiceProvider.get();
    instance.ownedProductsService = ownedProductsServiceProvider.get();
  }

  public static MembersInjector<SearchActivityArchive> create(
      MembersInjector<SearchActivity> activityInjector,
      Provider<ArchiveSearchService> archiveSearchServiceProvider,
      Provider<OwnedProductsService> ownedProductsServiceProvider) {
    // Returns a new injector on every call. It does the same as the public constructor.
    return new SearchActivityArchiveMembersInjector(
        activityInjector, archiveSearchServiceProvider, ownedProductsServiceProvider);
  }
}
