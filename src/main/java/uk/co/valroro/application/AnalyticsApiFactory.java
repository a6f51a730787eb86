/*
 * Dagger factory for DiscipleAnalyticsApi: get() asks the provider for a RestAdapter, passes it to
 * the module method, and returns the result. Nothing is kept here, so each get() calls both again.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.RestAdapter;
import uk.co.valroro.api.DiscipleAnalyticsApi;

/**
 * Supplies DiscipleAnalyticsApi from ApiModule.createAnalyticsApi, with restAdapter from their providers on every get().
 */
public final class AnalyticsApiFactory implements Factory<DiscipleAnalyticsApi> {
  private final ApiModule apiModule;
  private final Provider<RestAdapter> restAdapterProvider;

  public AnalyticsApiFactory(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    this.apiModule = apiModule;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public DiscipleAnalyticsApi get() {
    DiscipleAnalyticsApi provided = apiModule.createAnalyticsApi(restAdapterProvider.get());
    // A null from the module is turned into a NullPointerException here, since the binding is not
    // marked nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiscipleAnalyticsApi> create(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    return new AnalyticsApiFactory(apiModule, restAdapterProvider);
  }
}
