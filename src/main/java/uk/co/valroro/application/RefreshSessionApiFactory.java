/*
 * Adapts ApiModule.createRefreshSessionApi to Dagger's Factory. Each get() reads an Endpoint, an
 * OkHttpClient and a Converter, hands all three to the module, and rejects a null API with
 * NullPointerException. It takes no Client or RestAdapter, so it can be built before either of
 * them exists.
 */
package uk.co.valroro.application;

import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.Endpoint;
import retrofit.converter.Converter;
import uk.co.valroro.api.DiscipleRefreshSessionApi;

/**
 * Supplies DiscipleRefreshSessionApi from ApiModule.createRefreshSessionApi, with endpoint and unauthenticatedClient and converter from their providers on every get().
 */
public final class RefreshSessionApiFactory implements Factory<DiscipleRefreshSessionApi> {
  private final ApiModule apiModule;
  private final Provider<Endpoint> endpointProvider;
  /**
   * In ApplicationComponent this is okHttpClientProvider, the same cached client that
   * ClientFactory later receives.
   */
  private final Provider<OkHttpClient> unauthenticatedClientProvider;
  private final Provider<Converter> converterProvider;

  public RefreshSessionApiFactory(ApiModule apiModule, Provider<Endpoint> endpointProvider, Provider<OkHttpClient> unauthenticatedClientProvider, Provider<Converter> converterProvider) {
    this.apiModule = apiModule;
    this.endpointProvider = endpointProvider;
    this.unauthenticatedClientProvider = unauthenticatedClientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public DiscipleRefreshSessionApi get() {
    // The providers are read left to right: endpoint, then client, then converter. If one of them
    // throws, the later ones are not read and the module is not called.
    DiscipleRefreshSessionApi provided = apiModule.createRefreshSessionApi(endpointProvider.get(), unauthenticatedClientProvider.get(), converterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiscipleRefreshSessionApi> create(ApiModule apiModule, Provider<Endpoint> endpointProvider, Provider<OkHttpClient> unauthenticatedClientProvider, Provider<Converter> converterProvider) {
    return new RefreshSessionApiFactory(apiModule, endpointProvider, unauthenticatedClientProvider, converterProvider);
  }
}
