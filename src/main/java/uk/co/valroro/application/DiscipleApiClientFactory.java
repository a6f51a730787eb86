/*
 * Dagger factory for DiscipleApiClient built by ApiModule.createCsService. Each get() resolves the
 * application and DiscipleApi providers and passes them in that order. No client is retained
 * between calls, and a null result is rejected.
 */
package uk.co.valroro.application;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.api.DiscipleApi;

/**
 * Supplies DiscipleApiClient from ApiModule.createCsService, with application and discipleApi from their providers on every get().
 */
public final class DiscipleApiClientFactory implements Factory<DiscipleApiClient> {
  private final ApiModule apiModule;
  private final Provider<Application> applicationProvider;
  private final Provider<DiscipleApi> discipleApiProvider;

  public DiscipleApiClientFactory(ApiModule apiModule, Provider<Application> applicationProvider, Provider<DiscipleApi> discipleApiProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public DiscipleApiClient get() {
    // The argument order must match createCsService: application first, then the API. A new
    // DiscipleApiClient may result from each call, and with it a separate registeredInstallationId
    // state.
    DiscipleApiClient provided = apiModule.createCsService(applicationProvider.get(), discipleApiProvider.get());
    // Because the module method is not @Nullable, a null return is reported here with Dagger's
    // standard message.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiscipleApiClient> create(ApiModule apiModule, Provider<Application> applicationProvider, Provider<DiscipleApi> discipleApiProvider) {
    return new DiscipleApiClientFactory(apiModule, applicationProvider, discipleApiProvider);
  }
}
