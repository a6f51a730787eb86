/*
 * Fills the four injectable fields of a SubscriptionStatusManager from providers captured when the
 * injector is built. The providers are stored once, through the constructor or the static create
 * method. Each injectMembers call then asks every provider for a value and writes it into the
 * target's fields. The target must therefore already exist, and its fields stay unset until
 * injection runs.
 */
package uk.co.valroro.subscription;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;

public final class ConfigMembersInjector implements MembersInjector<SubscriptionStatusManager> {
  private final Provider<JsonConfiguration> configuration;
  private final Provider<ConfigurationServiceUncached> configurationService;
  private final Provider<UserHelper> preferences;
  private final Provider<StartupService> startupService;

  public ConfigMembersInjector(
      Provider<JsonConfiguration> configurationProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<UserHelper> preferencesProvider, Provider<StartupService> startupServiceProvider) {
    // These null checks are Java asserts, so they run only when the JVM has assertions enabled.
    assert configurationProvider != null;
    this.configuration = configurationProvider;
    assert configurationServiceProvider != null;
    this.configurationService = configurationServiceProvider;
    assert preferencesProvider != null;
    this.preferences = preferencesProvider;
    assert startupServiceProvider != null;
    this.startupService = startupServiceProvider;
  }

  /**
   * A null target is rejected before any provider is asked for a value.
   */
  @Override public void injectMembers(SubscriptionStatusManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its provider returns at this moment, so whether two managers share
    // an object depends on that provider.
    instance.configuration= configuration.get();
    instance.configurationService = configurationService.get();
    instance.preferences = preferences.get();
    instance.startupService = startupService.get();
  }

  /**
   * Static factory that passes its arguments to the constructor in the same order and returns the
   * injector typed by its interface.
   */
  public static MembersInjector<SubscriptionStatusManager> create(
      Provider<JsonConfiguration> configurationProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<UserHelper> preferencesProvider, Provider<StartupService> startupServiceProvider) {
    return new ConfigMembersInjector(configurationProvider, configurationServiceProvider,
        preferencesProvider, startupServiceProvider);
  }
}
