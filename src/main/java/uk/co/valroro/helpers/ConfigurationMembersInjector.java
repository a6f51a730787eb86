/*
 * Fills four fields of a ProfileNavigator from providers held since construction: its
 * configuration service, JSON configuration, subscription status manager and user helper. Each
 * injectMembers call asks every provider for a value afresh, so whether the navigator shares
 * instances with other objects depends on how those providers were built.
 */
package uk.co.valroro.helpers;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class ConfigurationMembersInjector implements MembersInjector<ProfileNavigator> {
  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  private final Provider<JsonConfiguration> jsonConfigurationProvider;
  private final Provider<SubscriptionStatusManager> subscriptionsProvider;
  private final Provider<UserHelper> appSettingsProvider;

  /**
   * Each provider must be non-null, but the asserts check this only when assertions are enabled;
   * otherwise a null is stored and fails later inside injectMembers.
   */
  public ConfigurationMembersInjector(Provider<ConfigurationServiceUncached> configurationServiceProvider, Provider<JsonConfiguration> jsonConfigurationProvider, Provider<SubscriptionStatusManager> subscriptionsProvider, Provider<UserHelper> appSettingsProvider) {  
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
    assert jsonConfigurationProvider != null;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public void injectMembers(ProfileNavigator instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.configurationService = configurationServiceProvider.get();
    instance.jsonConfiguration = jsonConfigurationProvider.get();
    instance.subscriptions = subscriptionsProvider.get();
    instance.appSettings = appSettingsProvider.get();
  }

  /**
   * Static entry point that wraps the constructor, taking the same four providers in the same
   * order.
   */
  public static MembersInjector<ProfileNavigator> create(Provider<ConfigurationServiceUncached> configurationServiceProvider, Provider<JsonConfiguration> jsonConfigurationProvider, Provider<SubscriptionStatusManager> subscriptionsProvider, Provider<UserHelper> appSettingsProvider) {  
      return new ConfigurationMembersInjector(configurationServiceProvider, jsonConfigurationProvider, subscriptionsProvider, appSettingsProvider);
  }
}
