/*
 * Fills seven fields of a BillingServiceManager from seven providers captured when the injector is
 * built, through either the constructor or create. injectMembers rejects a null target, then asks
 * each provider in turn for a value and assigns it to the matching field. The manager thus
 * receives its DiscipleApi, PurserApi, SubscriptionStatusManager, UserSessionTracker,
 * FacebookEvents, configuration service and startup service in one step. The
 * SubscriptionStatusManager it receives is itself a type whose fields ConfigMembersInjector in
 * this package fills.
 */
package uk.co.valroro.subscription;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.application.FacebookEvents;
import uk.co.valroro.application.media.UserSessionTracker;

public final class SubscriptionMembersInjector implements MembersInjector<BillingServiceManager> {

  /**
   * Static factory that passes its providers straight to the constructor in the same order.
   */
  public static MembersInjector<BillingServiceManager> create(
      Provider<DiscipleApi> apiProvider,
      Provider<PurserApi> purserApiProvider,
      Provider<SubscriptionStatusManager> subscriptionProvider,
      Provider<UserSessionTracker> applicationProvider, Provider<FacebookEvents> contextProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<StartupService> startupServiceProvider) {
    return new SubscriptionMembersInjector(apiProvider, purserApiProvider, subscriptionProvider,
        applicationProvider, contextProvider, configurationServiceProvider, startupServiceProvider);
  }

  private final Provider<DiscipleApi> api;
  private final Provider<PurserApi> purserApi;
  private final Provider<SubscriptionStatusManager> subscriptionProvider;
  /**
   * Despite its name, this provider supplies the UserSessionTracker, and contextProvider below
   * supplies FacebookEvents. injectMembers maps them by type, not by name.
   */
  private final Provider<UserSessionTracker> applicationProvider;
  private final Provider<FacebookEvents> contextProvider;
  private final Provider<ConfigurationServiceUncached> configurationService;
  private final Provider<StartupService> startupService;

  /**
   * Every provider is checked only by assert, so the null checks disappear unless assertions are
   * enabled.
   */
  public SubscriptionMembersInjector(
      Provider<DiscipleApi> apiProvider,
      Provider<PurserApi> purserApiProvider,
      Provider<SubscriptionStatusManager> subscriptionProvider,
      Provider<UserSessionTracker> applicationProvider,
      Provider<FacebookEvents> contextProvider,
      Provider<ConfigurationServiceUncached> configurationService,
      Provider<StartupService> startupService) {
    assert apiProvider != null;
    this.api = apiProvider;
    assert purserApiProvider != null;
    this.purserApi = purserApiProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configurationService != null;
    this.configurationService = configurationService;
    assert startupService != null;
    this.startupService = startupService;
  }

  @Override
  public void injectMembers(BillingServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.discipleApi = api.get();
    instance.purserApi = purserApi.get();
    // Every injection asks each provider afresh, so two managers may receive the same or different
    // objects depending on how each provider is scoped.
    instance.subscriptionStatusManager = subscriptionProvider.get();
    instance.userSessionTracker = applicationProvider.get();
    instance.facebookEvents = contextProvider.get();
    instance.configurationService = configurationService.get();
    instance.startupService = startupService.get();
  }
}
