/*
 * Injects a SubscriptionFragment: the injector for the Fragment supertype runs first, then
 * subscriptionManager is set from its provider on every call. A null instance is rejected with a
 * NullPointerException, and create only forwards its arguments to the constructor.
 */
package uk.co.valroro.fragment;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class SubscriptionFragmentMembersInjector implements MembersInjector<SubscriptionFragment> {
  private final MembersInjector<Fragment> parentInjector;

  private final Provider<SubscriptionStatusManager> subscriptionManagerProvider;

  public SubscriptionFragmentMembersInjector(
      MembersInjector<Fragment> parentInjector,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider) {
    // Checked only when assertions are enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert subscriptionManagerProvider != null;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public void injectMembers(SubscriptionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.subscriptionManager = subscriptionManagerProvider.get();
  }

  public static MembersInjector<SubscriptionFragment> create(
      MembersInjector<Fragment> parentInjector,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider) {
    return new SubscriptionFragmentMembersInjector(parentInjector, subscriptionManagerProvider);
  }
}
