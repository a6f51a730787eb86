/*
 * Dagger members injector for AnalyticsService. It first delegates to a JobIntentService injector
 * for inherited fields, then sets the service's own configuration service, OkHttp client, JSON
 * configuration and user helper fields. The constructor and create only capture the five
 * collaborators; all the work happens in injectMembers.
 */
package uk.co.valroro.analytics;

import dagger.MembersInjector;

import android.support.v4.app.JobIntentService;

import com.squareup.okhttp.OkHttpClient;

import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;

/**
 * Fills the fields of an existing AnalyticsService, including those it inherits from JobIntentService. Providers
 * are queried on every call, so their scope decides sharing.
 */
public final class AnalyticsService_MembersInjector implements MembersInjector<AnalyticsService> {
    /**
     * Handles fields declared on the JobIntentService supertype, and is called before this class's
     * own fields are set.
     */
    private final MembersInjector<JobIntentService> supertypeInjector;
    private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<JsonConfiguration> jsonConfigurationProvider;
    private final Provider<UserHelper> userHelperProvider;

    public AnalyticsService_MembersInjector(MembersInjector<JobIntentService> supertypeInjector, Provider<ConfigurationServiceUncached> configurationServiceProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<JsonConfiguration> jsonConfigurationProvider, Provider<UserHelper> userHelperProvider) {
        this.supertypeInjector = supertypeInjector;
        this.configurationServiceProvider = configurationServiceProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.jsonConfigurationProvider = jsonConfigurationProvider;
        this.userHelperProvider = userHelperProvider;
    }

    @Override
    public void injectMembers(AnalyticsService instance) {
        // A null target is rejected before the supertype injector or any provider runs, so nothing
        // is partially injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype fields are filled first, then this class's own fields in the order below.
        this.supertypeInjector.injectMembers(instance);
        // Each field is assigned from its provider's get() one after another, so a provider that
        // throws leaves the fields after it unset.
        instance.configurationService = this.configurationServiceProvider.get();
        instance.okHttpClient = this.okHttpClientProvider.get();
        instance.jsonConfiguration = this.jsonConfigurationProvider.get();
        instance.userHelper = this.userHelperProvider.get();
    }

    /**
     * Static factory; the supertype injector must target JobIntentService.
     */
    public static MembersInjector<AnalyticsService> create(MembersInjector<JobIntentService> supertypeInjector, Provider<ConfigurationServiceUncached> configurationServiceProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<JsonConfiguration> jsonConfigurationProvider, Provider<UserHelper> userHelperProvider) {
        return new AnalyticsService_MembersInjector(supertypeInjector, configurationServiceProvider, okHttpClientProvider, jsonConfigurationProvider, userHelperProvider);
    }
}
