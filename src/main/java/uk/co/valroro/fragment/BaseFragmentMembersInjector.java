/*
 * Fills the injected fields of a BaseFragment. injectMembers first hands the instance to the
 * parent injector for the Fragment supertype. It then assigns navigator, userManager,
 * subscriptionManager and configurationService from their providers, with one get() per field per
 * call. create only forwards its arguments to the constructor.
 */
package uk.co.valroro.fragment;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<Fragment> parentInjector;

  private final Provider<DeepLinkHandler> navigatorProvider;

  private final Provider<UserHelper> userManagerProvider;

  private final Provider<SubscriptionStatusManager> subscriptionManagerProvider;

  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;

  public BaseFragmentMembersInjector(
      MembersInjector<Fragment> parentInjector,
      Provider<DeepLinkHandler> navigatorProvider,
      Provider<UserHelper> userManagerProvider,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    // Assertions run only when enabled in the JVM; otherwise a null provider surfaces as a
    // NullPointerException during injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert subscriptionManagerProvider != null;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Rejects a null instance before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs first, so these assignments come last and win for any field set at
    // both levels.
    parentInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.subscriptionManager = subscriptionManagerProvider.get();
    instance.configurationService = configurationServiceProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> parentInjector,
      Provider<DeepLinkHandler> navigatorProvider,
      Provider<UserHelper> userManagerProvider,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    return new BaseFragmentMembersInjector(
        parentInjector,
        navigatorProvider,
        userManagerProvider,
        subscriptionManagerProvider,
        configurationServiceProvider);
  }
}
