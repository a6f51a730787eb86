/*
 * Adapts ApiModule.createPubnubFactory to Dagger's Factory. Every get() reads both providers,
 * passes the two values to the module, and rejects a null result with NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.disciple.backend.service.messaging.PubNubFactory;
import uk.co.valroro.helpers.UserHelper;

/**
 * Supplies PubNubFactory from ApiModule.createPubnubFactory, with configurationService and userHelper from their providers on every get().
 */
public final class PubNubFactoryFactory implements Factory<PubNubFactory> {
  private final ApiModule apiModule;
  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  private final Provider<UserHelper> userHelperProvider;

  public PubNubFactoryFactory(ApiModule apiModule, Provider<ConfigurationServiceUncached> configurationServiceProvider, Provider<UserHelper> userHelperProvider) {
    this.apiModule = apiModule;
    this.configurationServiceProvider = configurationServiceProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public PubNubFactory get() {
    // Java evaluates arguments left to right, so the configuration service is fetched before the
    // UserHelper; if either provider throws, the module method is never reached.
    PubNubFactory provided = apiModule.createPubnubFactory(configurationServiceProvider.get(), userHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * This is the static entry the component calls. It only wraps its arguments, so a null module or
   * provider is not caught here and fails later, inside get().
   */
  public static Factory<PubNubFactory> create(ApiModule apiModule, Provider<ConfigurationServiceUncached> configurationServiceProvider, Provider<UserHelper> userHelperProvider) {
    return new PubNubFactoryFactory(apiModule, configurationServiceProvider, userHelperProvider);
  }
}
