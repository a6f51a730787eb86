/*
 * Dagger factory for the Retrofit Endpoint. Each get() resolves the application and asks
 * ApiModule.createEndpoint for the endpoint.
 */
package uk.co.valroro.application;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.Endpoint;

/**
 * Supplies Endpoint from ApiModule.createEndpoint, with application from their providers on every get().
 */
public final class EndpointFactory implements Factory<Endpoint> {
  private final ApiModule apiModule;
  private final Provider<Application> applicationProvider;

  public EndpointFactory(ApiModule apiModule, Provider<Application> applicationProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Endpoint get() {
    // The application is resolved per call. This factory does not decide which endpoint is built;
    // createEndpoint makes that choice from the application.
    Endpoint provided = apiModule.createEndpoint(applicationProvider.get());
    // A non-@Nullable provides method returning null fails here with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Endpoint> create(ApiModule apiModule, Provider<Application> applicationProvider) {
    return new EndpointFactory(apiModule, applicationProvider);
  }
}
