/*
 * Fills StartupActivity's injectable fields: it first runs the BaseActivity2 injector, then
 * assigns seven fields from their providers and hands over the eighth, the authentication token
 * provider, as the provider itself. That last one is therefore resolved only when StartupActivity
 * calls get() on it, which it does when a configuration arrives, while the other values are fixed
 * at injection time. The create factory forwards its nine arguments to the constructor in the same
 * order.
 */
package uk.co.valroro.activity.startup;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.BaseActivity2;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class StartupActivityMembersInjector implements MembersInjector<StartupActivity> {
  /**
   * Wraps the injector for BaseActivity2, unlike the other injectors in this package, which wrap
   * BaseActivity.
   */
  private final MembersInjector<BaseActivity2> membersInjector;
  private final Provider<StartupService> startupServiceProvider;
  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  private final Provider<DeepLinkHandler> sessionHelperProvider;
  private final Provider<PnManager> pnParserProvider;
  private final Provider<SubscriptionStatusManager> subscriptionManagerProvider;
  private final Provider<JsonConfiguration> jsonConfigurationProvider;
  private final Provider<UserHelper> sessionManagerProvider;
  /**
   * The only provider that is passed on to the activity instead of being called here.
   */
  private final Provider<AuthenticationToken> authenticationTokenProvider;

  public StartupActivityMembersInjector(
      MembersInjector<BaseActivity2> membersInjector,
      Provider<StartupService> startupServiceProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<DeepLinkHandler> sessionHelperProvider,
      Provider<PnManager> pnParserProvider,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider,
      Provider<UserHelper> sessionManagerProvider,
      Provider<AuthenticationToken> authenticationTokenProvider) {
    // These checks are active only with assertions enabled; otherwise a null provider is stored
    // and fails at its first get(), or, for the token provider, only inside the activity.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert startupServiceProvider != null;
    this.startupServiceProvider = startupServiceProvider;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
    assert sessionHelperProvider != null;
    this.sessionHelperProvider = sessionHelperProvider;
    assert pnParserProvider != null;
    this.pnParserProvider = pnParserProvider;
    assert subscriptionManagerProvider != null;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    assert jsonConfigurationProvider != null;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert authenticationTokenProvider != null;
    this.authenticationTokenProvider = authenticationTokenProvider;
  }

  @Override
  public void injectMembers(StartupActivity instance) {
    // A null instance is rejected before any provider or the base injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields first, so StartupActivity's own fields are assigned on top of a fully injected
    // BaseActivity2 part.
    membersInjector.injectMembers(instance);
    // The get() calls run in this order; if one throws, the fields after it stay unassigned.
    instance.startupService = startupServiceProvider.get();
    instance.configurationService = configurationServiceProvider.get();
    instance.sessionHelper = sessionHelperProvider.get();
    instance.pnParser = pnParserProvider.get();
    instance.subscriptionManager = subscriptionManagerProvider.get();
    instance.jsonConfiguration = jsonConfigurationProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    // No get() here: the activity receives the provider, so the token is looked up when the
    // activity asks for it, not during injection.
    instance.authenticationTokenProvider = authenticationTokenProvider;
  }

  /**
   * Nine arguments in constructor order; all their types differ, so swapping two of them fails to
   * compile.
   */
  public static MembersInjector<StartupActivity> create(
      MembersInjector<BaseActivity2> membersInjector,
      Provider<StartupService> startupServiceProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<DeepLinkHandler> sessionHelperProvider,
      Provider<PnManager> pnParserProvider,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider,
      Provider<UserHelper> sessionManagerProvider,
      Provider<AuthenticationToken> authenticationTokenProvider) {
    return new StartupActivityMembersInjector(membersInjector, startupServiceProvider, configurationServiceProvider, sessionHelperProvider, pnParserProvider, subscriptionManagerProvider, jsonConfigurationProvider, sessionManagerProvider, authenticationTokenProvider);
  }
}
