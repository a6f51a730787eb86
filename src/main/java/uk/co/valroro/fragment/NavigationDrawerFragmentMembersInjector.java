/*
 * Fills the injectable fields of a NavigationDrawerFragment. The constructor, or create, stores
 * the BaseFragment parent injector plus eight providers. injectMembers rejects a null instance,
 * runs the parent injector for inherited fields, then assigns the eight fields, among them
 * userManager2, from their providers in declaration order. Every injection queries the providers
 * again, so whether the drawer shares objects such as the notification count subject with other
 * screens depends on the provider bindings.
 */
package uk.co.valroro.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.NotificationActivitiesTotalCountService;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.subjects.FmNotificationCountSubject;

public final class NavigationDrawerFragmentMembersInjector implements MembersInjector<NavigationDrawerFragment> {
  /**
   * Injects the fields declared on BaseFragment, and it is always applied before this class's own
   * fields.
   */
  private final MembersInjector<BaseFragment> parentInjector;
  private final Provider<UserSessionTracker> analyticsProvider;
  private final Provider<FmNotificationCountSubject> notificationCountStoreProvider;
  private final Provider<ConnectivityChecker> networkHelperProvider;
  private final Provider<DeepLinkHandler> notificationCacheProvider;
  private final Provider<StartupService> startupServiceProvider;
  private final Provider<UserHelper> userManagerProvider;
  private final Provider<NotificationActivitiesTotalCountService> notificationTotalCountServiceProvider;
  /**
   * Last of the eight providers, held for the injector's lifetime.
   */
  private final Provider<JsonConfiguration> jsonConfigurationProvider;

  public NavigationDrawerFragmentMembersInjector(
      MembersInjector<BaseFragment> parentInjector,
      Provider<UserSessionTracker> analyticsProvider,
      Provider<FmNotificationCountSubject> notificationCountStoreProvider,
      Provider<ConnectivityChecker> networkHelperProvider,
      Provider<DeepLinkHandler> notificationCacheProvider,
      Provider<StartupService> startupServiceProvider,
      Provider<UserHelper> userManagerProvider,
      Provider<NotificationActivitiesTotalCountService> notificationTotalCountServiceProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider) {
    // Each assert checks one argument, but only when assertions are enabled. With them off, a null
    // provider is kept and throws a NullPointerException when injectMembers calls get.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert notificationCountStoreProvider != null;
    this.notificationCountStoreProvider = notificationCountStoreProvider;
    assert networkHelperProvider != null;
    this.networkHelperProvider = networkHelperProvider;
    assert notificationCacheProvider != null;
    this.notificationCacheProvider = notificationCacheProvider;
    assert startupServiceProvider != null;
    this.startupServiceProvider = startupServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert notificationTotalCountServiceProvider != null;
    this.notificationTotalCountServiceProvider = notificationTotalCountServiceProvider;
    assert jsonConfigurationProvider != null;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    // A null target throws immediately, before any provider or the parent injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first so BaseFragment state exists when subclass fields are assigned. An
    // exception partway leaves the earlier fields filled and the later ones unset.
    parentInjector.injectMembers(instance);
    instance.analytics = analyticsProvider.get();
    instance.notificationCountStore = notificationCountStoreProvider.get();
    instance.networkHelper = networkHelperProvider.get();
    instance.notificationCache = notificationCacheProvider.get();
    instance.startupService = startupServiceProvider.get();
    // The fragment field is userManager2 while the provider is userManagerProvider, so renaming
    // either must keep this assignment in step.
    instance.userManager2 = userManagerProvider.get();
    instance.notificationTotalCountService = notificationTotalCountServiceProvider.get();
    instance.jsonConfiguration = jsonConfigurationProvider.get();
  }

  /**
   * Static factory taking the same nine arguments as the constructor and returning the injector as
   * the MembersInjector interface.
   */
  public static MembersInjector<NavigationDrawerFragment> create(
      MembersInjector<BaseFragment> parentInjector,
      Provider<UserSessionTracker> analyticsProvider,
      Provider<FmNotificationCountSubject> notificationCountStoreProvider,
      Provider<ConnectivityChecker> networkHelperProvider,
      Provider<DeepLinkHandler> notificationCacheProvider,
      Provider<StartupService> startupServiceProvider,
      Provider<UserHelper> userManagerProvider,
      Provider<NotificationActivitiesTotalCountService> notificationTotalCountServiceProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider) {
    return new NavigationDrawerFragmentMembersInjector(parentInjector, analyticsProvider, notificationCountStoreProvider, networkHelperProvider, notificationCacheProvider, startupServiceProvider, userManagerProvider, notificationTotalCountServiceProvider, jsonConfigurationProvider);
  }
}
