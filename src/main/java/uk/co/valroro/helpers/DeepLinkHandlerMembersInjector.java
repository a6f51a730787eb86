/*
 * Fills the fields of a DeepLinkHandler from providers held since construction, and is what
 * DeepLinkHandlerFactory runs on each handler it creates. Seven providers are required; the one
 * for notification counts is optional, and the seven-argument constructor and create overload pass
 * null for it. When it is null the handler's notificationCounts field stays null, so the handler's
 * clear does nothing and getCachedCount and getCurrentCount return null. Every injectMembers call
 * asks each provider for a fresh value.
 */
package uk.co.valroro.helpers;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.ArchiveFoldersService;
import uk.co.valroro.application.media.AppState;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class DeepLinkHandlerMembersInjector implements MembersInjector<DeepLinkHandler> {
  private final Provider<SubscriptionStatusManager> subscriptionsProvider;
  private final Provider<UserHelper> appSettingsProvider;
  private final Provider<UserSessionTracker> appConfigProvider;
  private final Provider<ArchiveFoldersService> archiveFoldersProvider;
  private final Provider<PnManager> pnResolverProvider;
  private final Provider<AppState> appStateProvider;
  private final Provider<JsonConfiguration> jsonConfigurationProvider;
  /**
   * Optional: when null, injectMembers leaves the handler's counts field untouched.
   */
  private final Provider<FmNotificationCountSubject> notificationCountsProvider;

  /**
   * Seven-provider form for callers without a count source; it delegates with null for the counts
   * provider.
   */
  public DeepLinkHandlerMembersInjector(Provider<SubscriptionStatusManager> subscriptionsProvider, Provider<UserHelper> appSettingsProvider, Provider<UserSessionTracker> appConfigProvider, Provider<ArchiveFoldersService> archiveFoldersProvider, Provider<PnManager> pnResolverProvider, Provider<AppState> appStateProvider, Provider<JsonConfiguration> jsonConfigurationProvider) {
    this(subscriptionsProvider, appSettingsProvider, appConfigProvider, archiveFoldersProvider, pnResolverProvider, appStateProvider, jsonConfigurationProvider, null);
  }

  /** notificationCountsProvider may be null: the handler then has no counts to answer. */
  public DeepLinkHandlerMembersInjector(Provider<SubscriptionStatusManager> subscriptionsProvider, Provider<UserHelper> appSettingsProvider, Provider<UserSessionTracker> appConfigProvider, Provider<ArchiveFoldersService> archiveFoldersProvider, Provider<PnManager> pnResolverProvider, Provider<AppState> appStateProvider, Provider<JsonConfiguration> jsonConfigurationProvider, Provider<FmNotificationCountSubject> notificationCountsProvider) {  
    // Stored without an assert because null is an accepted value here, unlike the seven providers
    // checked below, whose asserts run only when assertions are enabled.
    this.notificationCountsProvider = notificationCountsProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert archiveFoldersProvider != null;
    this.archiveFoldersProvider = archiveFoldersProvider;
    assert pnResolverProvider != null;
    this.pnResolverProvider = pnResolverProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert jsonConfigurationProvider != null;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
  }

  /**
   * Overwrites whatever the handler's fields already hold, except the counts field when no counts
   * provider was given.
   */
  @Override
  public void injectMembers(DeepLinkHandler instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.subscriptions = subscriptionsProvider.get();
    instance.appSettings = appSettingsProvider.get();
    instance.appConfig = appConfigProvider.get();
    instance.archiveFolders = archiveFoldersProvider.get();
    instance.pnResolver = pnResolverProvider.get();
    instance.appState = appStateProvider.get();
    instance.jsonConfiguration = jsonConfigurationProvider.get();
    // Skipping the get when no provider was given keeps the field at its default null, which
    // DeepLinkHandler checks in clear and getCachedCount.
    if (notificationCountsProvider != null) {
      instance.notificationCounts = notificationCountsProvider.get();
    }
  }

  /**
   * Seven-provider factory; the resulting handler has no counts, as with the matching constructor.
   */
  public static MembersInjector<DeepLinkHandler> create(Provider<SubscriptionStatusManager> subscriptionsProvider, Provider<UserHelper> appSettingsProvider, Provider<UserSessionTracker> appConfigProvider, Provider<ArchiveFoldersService> archiveFoldersProvider, Provider<PnManager> pnResolverProvider, Provider<AppState> appStateProvider, Provider<JsonConfiguration> jsonConfigurationProvider) {  
      return new DeepLinkHandlerMembersInjector(subscriptionsProvider, appSettingsProvider, appConfigProvider, archiveFoldersProvider, pnResolverProvider, appStateProvider, jsonConfigurationProvider);
  }

  /**
   * Eight-provider factory; notificationCountsProvider may still be null, with the same effect as
   * the shorter overload.
   */
  public static MembersInjector<DeepLinkHandler> create(Provider<SubscriptionStatusManager> subscriptionsProvider, Provider<UserHelper> appSettingsProvider, Provider<UserSessionTracker> appConfigProvider, Provider<ArchiveFoldersService> archiveFoldersProvider, Provider<PnManager> pnResolverProvider, Provider<AppState> appStateProvider, Provider<JsonConfiguration> jsonConfigurationProvider, Provider<FmNotificationCountSubject> notificationCountsProvider) {
      return new DeepLinkHandlerMembersInjector(subscriptionsProvider, appSettingsProvider, appConfigProvider, archiveFoldersProvider, pnResolverProvider, appStateProvider, jsonConfigurationProvider, notificationCountsProvider);
  }
}
