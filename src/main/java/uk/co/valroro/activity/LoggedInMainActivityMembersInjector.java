/*
 * Prepares a LoggedInMainActivity by running the BaseActivity injector and then setting seven
 * fields from seven providers, one of them a Google Analytics Tracker. The providers are bound
 * once at construction and read, one get() each, on every injectMembers call. Fields pair with
 * providers by type, and several names differ: a DeepLinkHandler is stored in dataHelper, and an
 * EventPublisher in userSession2. The assignments follow a fixed order, so an exception from any
 * provider leaves that field and all later ones unset.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.google.android.gms.analytics.Tracker;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.MagazineService;
import uk.co.valroro.api.service.UpdateUserAccountService;
import uk.co.valroro.application.media.EventPublisher;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;

public final class LoggedInMainActivityMembersInjector
    implements MembersInjector<LoggedInMainActivity> {
  private final MembersInjector<BaseActivity> activityInjector;
  private final Provider<DeepLinkHandler> helperProvider;
  private final Provider<UpdateUserAccountService> updateUserAccountServiceProvider;
  private final Provider<EventPublisher> applicationProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<MagazineService> magazineServiceProvider;
  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  private final Provider<JsonConfiguration> jsonConfigurationProvider;

  public LoggedInMainActivityMembersInjector(MembersInjector<BaseActivity> activityInjector,
      Provider<DeepLinkHandler> helperProvider,
      Provider<UpdateUserAccountService> updateUserAccountServiceProvider,
      Provider<EventPublisher> applicationProvider, Provider<Tracker> trackerProvider,
      Provider<MagazineService> magazineServiceProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider) {
    // These checks run only with assertions enabled. Without them, a null provider is kept and
    // causes a NullPointerException at the matching get() inside injectMembers.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert updateUserAccountServiceProvider != null;
    this.updateUserAccountServiceProvider = updateUserAccountServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert magazineServiceProvider != null;
    this.magazineServiceProvider = magazineServiceProvider;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
    assert jsonConfigurationProvider != null;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
  }

  @Override
  public void injectMembers(LoggedInMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited BaseActivity fields are set first. If this throws, none of the seven subclass
    // fields is touched.
    activityInjector.injectMembers(instance);
    // helperProvider yields a DeepLinkHandler, which is stored in the field named dataHelper.
    instance.dataHelper = helperProvider.get();
    instance.updateUserAccountService = updateUserAccountServiceProvider.get();
    // applicationProvider yields an EventPublisher, which is stored in userSession2.
    instance.userSession2 = applicationProvider.get();
    // The Tracker type comes from the Google Play services analytics library. Whether every
    // activity shares one instance depends on the provider, not on this class.
    instance.tracker = trackerProvider.get();
    instance.magazineService = magazineServiceProvider.get();
    // The uncached configuration service is stored in configurationService2.
    // PostOnWallActivityMembersInjector stores the same type in configurationService3.
    instance.configurationService2 = configurationServiceProvider.get();
    instance.jsonConfiguration = jsonConfigurationProvider.get();
  }

  /**
   * Every parameter has a distinct Provider type. Passing them to the constructor in the wrong
   * order therefore fails to compile instead of wiring a field to the wrong object.
   */
  public static MembersInjector<LoggedInMainActivity> create(
      MembersInjector<BaseActivity> activityInjector,
      Provider<DeepLinkHandler> helperProvider,
      Provider<UpdateUserAccountService> updateUserAccountServiceProvider,
      Provider<EventPublisher> applicationProvider,
      Provider<Tracker> trackerProvider,
      Provider<MagazineService> magazineServiceProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider) {
    return new LoggedInMainActivityMembersInjector(activityInjector, helperProvider,
        updateUserAccountServiceProvider, applicationProvider, trackerProvider,
        magazineServiceProvider, configurationServiceProvider, jsonConfigurationProvider);
  }
}
