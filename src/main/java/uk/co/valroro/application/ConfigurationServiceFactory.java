/*
 * Dagger factory for ConfigurationServiceUncached. Each get() resolves the application and the
 * DiscipleApi providers, then passes both to ApiModule.createConfigurationService. The factory
 * stores no service, so repeated get() calls ask the module each time. A null result is rejected.
 */
package uk.co.valroro.application;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;

/**
 * Supplies ConfigurationServiceUncached from ApiModule.createConfigurationService, with application and discipleApi from their providers on every get().
 */
public final class ConfigurationServiceFactory implements Factory<ConfigurationServiceUncached> {
  private final ApiModule apiModule;
  private final Provider<Application> applicationProvider;
  private final Provider<DiscipleApi> discipleApiProvider;

  public ConfigurationServiceFactory(ApiModule apiModule, Provider<Application> applicationProvider, Provider<DiscipleApi> discipleApiProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public ConfigurationServiceUncached get() {
    // Application comes first and the API second, matching the module method. Either provider may
    // itself build a new object on this call.
    ConfigurationServiceUncached provided = apiModule.createConfigurationService(applicationProvider.get(), discipleApiProvider.get());
    // A non-@Nullable provides method may not yield null, so the failure surfaces here rather than
    // at the injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation hook used by the component. It is identical to the constructor.
   */
  public static Factory<ConfigurationServiceUncached> create(ApiModule apiModule, Provider<Application> applicationProvider, Provider<DiscipleApi> discipleApiProvider) {
    return new ConfigurationServiceFactory(apiModule, applicationProvider, discipleApiProvider);
  }
}
