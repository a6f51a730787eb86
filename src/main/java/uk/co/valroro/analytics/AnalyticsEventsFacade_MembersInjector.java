/*
 * Dagger members injector that sets an existing AnalyticsEventsFacade's configuration service and
 * JSON configuration fields from two providers. The constructor and the static create factory only
 * store the providers, and injectMembers queries each provider on every call, so the providers'
 * scope decides whether facades share these objects.
 */
package uk.co.valroro.analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;

public final class AnalyticsEventsFacade_MembersInjector implements MembersInjector<AnalyticsEventsFacade> {
    private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
    private final Provider<JsonConfiguration> jsonConfigurationProvider;

    public AnalyticsEventsFacade_MembersInjector(Provider<ConfigurationServiceUncached> configurationServiceProvider, Provider<JsonConfiguration> jsonConfigurationProvider) {
        this.configurationServiceProvider = configurationServiceProvider;
        this.jsonConfigurationProvider = jsonConfigurationProvider;
    }

    @Override
    public void injectMembers(AnalyticsEventsFacade instance) {
        // A null target fails fast, before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.configurationService = this.configurationServiceProvider.get();
        instance.jsonConfiguration = this.jsonConfigurationProvider.get();
    }

    public static MembersInjector<AnalyticsEventsFacade> create(Provider<ConfigurationServiceUncached> configurationServiceProvider, Provider<JsonConfiguration> jsonConfigurationProvider) {
        return new AnalyticsEventsFacade_MembersInjector(configurationServiceProvider, jsonConfigurationProvider);
    }
}
