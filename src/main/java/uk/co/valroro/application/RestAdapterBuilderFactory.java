/*
 * Builds a RestAdapter.Builder for Dagger from four injected inputs, an Endpoint, an
 * ApiModule.AuthHeaderInterceptor, an HTTP Client and a Converter, handed in that order to
 * ApiModule.createRestAdapterBuilder. get() forwards to provide(), and the static create() wires a
 * factory from the module and the four providers.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class RestAdapterBuilderFactory implements Factory<RestAdapter.Builder> {
  private final ApiModule module;
  private final Provider<Endpoint> endpointProvider;
  /**
   * Despite its name this field supplies the ApiModule.AuthHeaderInterceptor, passed as the second
   * argument to the module.
   */
  private final Provider<ApiModule.AuthHeaderInterceptor> configProvider;
  private final Provider<Client> clientProvider;
  private final Provider<Converter> converterProvider;

  public RestAdapterBuilderFactory(ApiModule module, Provider<Endpoint> endpointProvider, Provider<ApiModule.AuthHeaderInterceptor> configProvider, Provider<Client> clientProvider, Provider<Converter> converterProvider) {
    assert module != null;
    this.module = module;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
  }

  @Override 
  public RestAdapter.Builder get() {
    return provide();
  }

  public RestAdapter.Builder provide() {
    // All four providers are queried on every call, left to right, before the module method runs,
    // and the module method is called each time.
    RestAdapter.Builder provided = module.createRestAdapterBuilder(endpointProvider.get(), configProvider.get(), clientProvider.get(), converterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.Builder> create(ApiModule module, Provider<Endpoint> endpointProvider, Provider<ApiModule.AuthHeaderInterceptor> configProvider, Provider<Client> clientProvider, Provider<Converter> converterProvider) {
    return new RestAdapterBuilderFactory(module, endpointProvider, configProvider, clientProvider, converterProvider);
  }
}
