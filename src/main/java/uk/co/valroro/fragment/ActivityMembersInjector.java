/*
 * Fills the dependency fields of an AddCommentFragment. The object held in userManagerProvider is
 * itself a MembersInjector for the RxFragment supertype, and it runs first. Then each of the five
 * providers is asked for a value, which is written straight into the matching field of the
 * fragment. create is a static factory that passes its arguments to the constructor unchanged. The
 * injector keeps no state beyond the references it is given.
 */
package uk.co.valroro.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.subscription.SubscriptionStatusManager;
import uk.co.valroro.ui.LinkPreviewController;

public final class ActivityMembersInjector implements MembersInjector<AddCommentFragment> {
  private final MembersInjector<com.trello.rxlifecycle.components.support.RxFragment> userManagerProvider;

  private final Provider<PurserApi> purserApiProvider;

  private final Provider<SubscriptionStatusManager> subscriptionManagerProvider;

  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;

  private final Provider<UserHelper> userManagerSource;

  private final Provider<LinkPreviewController> uiProvider;

  public ActivityMembersInjector(
      MembersInjector<com.trello.rxlifecycle.components.support.RxFragment> userManagerProvider,
      Provider<PurserApi> purserApiProvider,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<UserHelper> userManagerSource,
      Provider<LinkPreviewController> uiProvider) {
    // These checks are assert statements, so they run only when the JVM has assertions enabled;
    // otherwise a null argument is stored and fails later inside injectMembers.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert purserApiProvider != null;
    this.purserApiProvider = purserApiProvider;
    assert subscriptionManagerProvider != null;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
    assert userManagerSource != null;
    this.userManagerSource = userManagerSource;
    assert uiProvider != null;
    this.uiProvider = uiProvider;
  }

  @Override
  public void injectMembers(AddCommentFragment instance) {
    // A null instance is rejected before any injector or provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields, so any field set at both
    // levels ends with the value assigned below.
    userManagerProvider.injectMembers(instance);
    // Every call to injectMembers asks each provider anew; whether that yields a fresh or a shared
    // object depends on the provider, not on this class.
    instance.purserApi = purserApiProvider.get();
    instance.subscriptionManager = subscriptionManagerProvider.get();
    instance.configurationService = configurationServiceProvider.get();
    instance.userManager = userManagerSource.get();
    instance.linkPreviewController = uiProvider.get();
  }

  public static MembersInjector<AddCommentFragment> create(
      MembersInjector<com.trello.rxlifecycle.components.support.RxFragment> userManagerProvider,
      Provider<PurserApi> purserApiProvider,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<UserHelper> userManagerSource,
      Provider<LinkPreviewController> uiProvider) {
    return new ActivityMembersInjector(
        userManagerProvider,
        purserApiProvider,
        subscriptionManagerProvider,
        configurationServiceProvider,
        userManagerSource,
        uiProvider);
  }
}
