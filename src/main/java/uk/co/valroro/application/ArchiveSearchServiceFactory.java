/*
 * Dagger factory that calls ApiModule.createArchiveSearchService on each get() and returns the
 * result, keeping nothing between calls.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import uk.co.valroro.api.service.ArchiveSearchService;

/**
 * Supplies ArchiveSearchService from ApiModule.createArchiveSearchService.
 */
public final class ArchiveSearchServiceFactory implements Factory<ArchiveSearchService> {
  private final ApiModule apiModule;

  public ArchiveSearchServiceFactory(ApiModule apiModule) {
    this.apiModule = apiModule;
  }

  @Override
  public ArchiveSearchService get() {
    ArchiveSearchService provided = apiModule.createArchiveSearchService();
    // A null result throws NullPointerException, because the binding is not declared nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ArchiveSearchService> create(ApiModule apiModule) {
    return new ArchiveSearchServiceFactory(apiModule);
  }
}
