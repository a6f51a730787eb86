/*
 * Fills the dependency fields of an AppDataClearer from seven providers, one provider per field.
 * The constructor stores the providers, and injectMembers calls get on each of them once for every
 * instance it fills. AppSessionFactory runs this injector right after it creates an instance.
 */
package uk.co.valroro.application;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.api.service.LogoutService;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.helpers.ConfigHelper;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class AppSessionMembersInjector implements MembersInjector<AppDataClearer> {
  private final Provider<LocalDataStorage> contextServiceProvider;

  private final Provider<LogoutService> logoutServiceProvider;

  private final Provider<FriendsService> friendsServiceProvider;

  private final Provider<DiscipleApiClient> sessionHolderProvider;

  private final Provider<SubscriptionStatusManager> subscriptionProvider;

  private final Provider<ConfigHelper> helperProvider;

  private final Provider<UserHelper> accountHelperProvider;

  public AppSessionMembersInjector(
      Provider<LocalDataStorage> contextServiceProvider,
      Provider<LogoutService> logoutServiceProvider,
      Provider<FriendsService> friendsServiceProvider1,
      Provider<DiscipleApiClient> sessionHolderProvider,
      Provider<SubscriptionStatusManager> subscriptionProvider,
      Provider<ConfigHelper> helperProvider,
      Provider<UserHelper> accountHelperProvider) {
    // These asserts only take effect when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and fails later, when injectMembers calls get on it.
    assert contextServiceProvider != null;
    this.contextServiceProvider = contextServiceProvider;
    assert logoutServiceProvider != null;
    this.logoutServiceProvider = logoutServiceProvider;
    assert friendsServiceProvider1 != null;
    this.friendsServiceProvider = friendsServiceProvider1;
    assert sessionHolderProvider != null;
    this.sessionHolderProvider = sessionHolderProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert accountHelperProvider != null;
    this.accountHelperProvider = accountHelperProvider;
  }

  @Override
  public void injectMembers(AppDataClearer instance) {
    // A null instance fails at once with a clear message, instead of with a bare
    // NullPointerException on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names and provider names do not line up: gcmManager receives the DiscipleApiClient and
    // googleSignInHelper receives the ConfigHelper. Match fields by their type when you add or
    // change one.
    instance.localDataStorage = contextServiceProvider.get();
    instance.logoutService = logoutServiceProvider.get();
    instance.friendsService = friendsServiceProvider.get();
    instance.gcmManager = sessionHolderProvider.get();
    instance.subscriptionStatusManager = subscriptionProvider.get();
    instance.googleSignInHelper = helperProvider.get();
    instance.userHelper = accountHelperProvider.get();
  }

  /**
   * Static entry point that takes its arguments in the same order as the constructor.
   */
  public static MembersInjector<AppDataClearer> create(
      Provider<LocalDataStorage> contextServiceProvider,
      Provider<LogoutService> logoutServiceProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<DiscipleApiClient> sessionHolderProvider,
      Provider<SubscriptionStatusManager> subscriptionProvider,
      Provider<ConfigHelper> helperProvider,
      Provider<UserHelper> accountHelperProvider) {
    return new AppSessionMembersInjector(
        contextServiceProvider,
        logoutServiceProvider,
        friendsServiceProvider,
        sessionHolderProvider,
        subscriptionProvider,
        helperProvider,
        accountHelperProvider);
  }
}
