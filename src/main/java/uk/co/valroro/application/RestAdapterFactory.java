/*
 * Builds a RestAdapter for Dagger from the same four inputs as the builder factory, Endpoint,
 * ApiModule.AuthHeaderInterceptor, Client and Converter, passed in that order to
 * ApiModule.createRestAdapter. get() forwards to provide(), and create() wires a factory from the
 * module and the four providers.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class RestAdapterFactory implements Factory<RestAdapter> {
  private final ApiModule module;
  private final Provider<Endpoint> endpointProvider;
  /**
   * Holds the provider of ApiModule.AuthHeaderInterceptor, the second argument to
   * createRestAdapter.
   */
  private final Provider<ApiModule.AuthHeaderInterceptor> configProvider;
  private final Provider<Client> clientProvider;
  private final Provider<Converter> converterProvider;

  public RestAdapterFactory(ApiModule module, Provider<Endpoint> endpointProvider, Provider<ApiModule.AuthHeaderInterceptor> configProvider, Provider<Client> clientProvider, Provider<Converter> converterProvider) {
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
  public RestAdapter get() {
    return provide();
  }

  public RestAdapter provide() {
    // Each provider is asked in argument order on every call and the module method runs each time;
    // a null result is turned into a NullPointerException below.
    RestAdapter provided = module.createRestAdapter(endpointProvider.get(), configProvider.get(), clientProvider.get(), converterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(ApiModule module, Provider<Endpoint> endpointProvider, Provider<ApiModule.AuthHeaderInterceptor> configProvider, Provider<Client> clientProvider, Provider<Converter> converterProvider) {
    return new RestAdapterFactory(module, endpointProvider, configProvider, clientProvider, converterProvider);
  }
}
