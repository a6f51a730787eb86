/*
 * Adapts ApiModule.createPurserApi to Dagger's Factory and turns a null module result into a
 * NullPointerException, so a consumer never receives a null PurserApi.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.RestAdapter;
import uk.co.valroro.api.PurserApi;

/**
 * Supplies PurserApi from ApiModule.createPurserApi, with restAdapter from their providers on every get().
 */
public final class PurserApiFactory implements Factory<PurserApi> {
  private final ApiModule apiModule;
  private final Provider<RestAdapter> restAdapterProvider;

  public PurserApiFactory(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    this.apiModule = apiModule;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public PurserApi get() {
    // A RestAdapter is fetched on every call; the API object is reused only because
    // ApplicationComponent puts a DoubleCheck wrapper around this factory.
    PurserApi provided = apiModule.createPurserApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PurserApi> create(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    return new PurserApiFactory(apiModule, restAdapterProvider);
  }
}
