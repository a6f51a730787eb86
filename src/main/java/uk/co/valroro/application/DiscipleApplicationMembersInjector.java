/*
 * Dagger members injector for DiscipleApplication. After the application object exists,
 * injectMembers fills seven of its fields, each from its own provider. The providers are handed in
 * once through create or the constructor and reused for every injection. Nothing is resolved until
 * injectMembers runs, and each call resolves every provider again.
 */
package uk.co.valroro.application;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.media.EventPublisher;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.r.DiscipleLocationService;

/**
 * Fills the injected fields of DiscipleApplication: its fields.
 */
public final class DiscipleApplicationMembersInjector implements MembersInjector<DiscipleApplication> {
  /**
   * The provider names follow the target field names in DiscipleApplication, not the provided
   * types. For example, taplyticsHelperProvider supplies the EventPublisher and settingsProvider
   * supplies the DiscipleLocationService.
   */
  private final Provider<UserSessionTracker> sessionManagerProvider;
  private final Provider<DiscipleApi> apiProvider;
  private final Provider<EventPublisher> taplyticsHelperProvider;
  private final Provider<DiscipleLocationService> settingsProvider;
  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  private final Provider<JsonConfiguration> jsonConfigurationProvider;
  private final Provider<DeepLinkHandler> deepLinkHandlerProvider;

  public DiscipleApplicationMembersInjector(
      Provider<UserSessionTracker> sessionManagerProvider,
      Provider<DiscipleApi> apiProvider,
      Provider<EventPublisher> taplyticsHelperProvider,
      Provider<DiscipleLocationService> settingsProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider,
      Provider<DeepLinkHandler> deepLinkHandlerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiProvider = apiProvider;
    this.taplyticsHelperProvider = taplyticsHelperProvider;
    this.settingsProvider = settingsProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
    this.deepLinkHandlerProvider = deepLinkHandlerProvider;
  }

  @Override
  public void injectMembers(DiscipleApplication instance) {
    // The null check runs before any provider is touched, so a null instance causes no dependency
    // to be built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time in this order. If a provider throws, the fields above it
    // are already set and the ones below it keep their previous values.
    instance.sessionManager = sessionManagerProvider.get();
    instance.api = apiProvider.get();
    instance.taplyticsHelper = taplyticsHelperProvider.get();
    instance.settings = settingsProvider.get();
    instance.configurationService = configurationServiceProvider.get();
    instance.jsonConfiguration = jsonConfigurationProvider.get();
    instance.deepLinkHandler = deepLinkHandlerProvider.get();
  }

  /**
   * Static entry point the component uses. Parameters are in the same order as the constructor,
   * and a mix-up between the two DiscipleApi-free providers of like type would compile only if
   * their types matched.
   */
  public static MembersInjector<DiscipleApplication> create(
      Provider<UserSessionTracker> sessionManagerProvider,
      Provider<DiscipleApi> apiProvider,
      Provider<EventPublisher> taplyticsHelperProvider,
      Provider<DiscipleLocationService> settingsProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider,
      Provider<DeepLinkHandler> deepLinkHandlerProvider) {
    return new DiscipleApplicationMembersInjector(sessionManagerProvider, apiProvider, taplyticsHelperProvider, settingsProvider, configurationServiceProvider, jsonConfigurationProvider, deepLinkHandlerProvider);
  }
}
