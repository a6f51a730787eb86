/*
 * Fills the injectable fields of a PayWallActivity in a fixed order: the BaseActivity injector
 * first, then four fields, each taken from one provider. Each provider's get() is called once per
 * injectMembers call, so whether the activity shares an instance with other code depends on how
 * that provider was bound. The create factory only forwards its five arguments to the constructor.
 */
package uk.co.valroro.activity.startup;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.AppDataClearer;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class PayWallActivityMembersInjector implements MembersInjector<PayWallActivity> {
  private final MembersInjector<BaseActivity> membersInjector;
  private final Provider<ConfigurationServiceUncached> configurationProvider;
  private final Provider<AppDataClearer> appProvider;
  private final Provider<SubscriptionStatusManager> subscriptionProvider;
  private final Provider<JsonConfiguration> jsonConfigurationProvider;

  public PayWallActivityMembersInjector(
      MembersInjector<BaseActivity> membersInjector,
      Provider<ConfigurationServiceUncached> configurationProvider,
      Provider<AppDataClearer> appProvider,
      Provider<SubscriptionStatusManager> subscriptionProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider) {
    // The asserts are active only with assertions enabled, so a null argument can otherwise get
    // through and surface later as a NullPointerException in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert jsonConfigurationProvider != null;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
  }

  @Override
  public void injectMembers(PayWallActivity instance) {
    // A null instance is rejected before any provider is asked for a value, so the failed call
    // triggers no get().
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own, so the BaseActivity part is complete
    // before the four fields below are assigned.
    membersInjector.injectMembers(instance);
    instance.configurationService4 = configurationProvider.get();
    instance.navigator2 = appProvider.get();
    instance.subscriptionController = subscriptionProvider.get();
    instance.configuration = jsonConfigurationProvider.get();
  }

  public static MembersInjector<PayWallActivity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<ConfigurationServiceUncached> configurationProvider,
      Provider<AppDataClearer> appProvider,
      Provider<SubscriptionStatusManager> subscriptionProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider) {
    return new PayWallActivityMembersInjector(membersInjector, configurationProvider, appProvider, subscriptionProvider, jsonConfigurationProvider);
  }
}
