/*
 * Dagger factory for the DiscipleApi interface. Each get() resolves a RestAdapter and asks
 * ApiModule.createDiscipleApi to build the API from it. No result is cached here.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.RestAdapter;
import uk.co.valroro.api.DiscipleApi;

/**
 * Supplies DiscipleApi from ApiModule.createDiscipleApi, with restAdapter from their providers on every get().
 */
public final class DiscipleApiFactory implements Factory<DiscipleApi> {
  private final ApiModule apiModule;
  private final Provider<RestAdapter> restAdapterProvider;

  public DiscipleApiFactory(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    this.apiModule = apiModule;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public DiscipleApi get() {
    // The RestAdapter is fetched per call, so the API is built on whatever adapter the provider
    // returns at that moment.
    DiscipleApi provided = apiModule.createDiscipleApi(restAdapterProvider.get());
    // Because the provides method is non-@Nullable, a null is rejected here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiscipleApi> create(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    return new DiscipleApiFactory(apiModule, restAdapterProvider);
  }
}
