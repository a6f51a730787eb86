/*
 * Injects a NoSubscriptionDialog. After the DialogFragment injector runs, it writes a
 * ConfigurationServiceUncached and a SubscriptionStatusManager into the dialog's
 * configurationService and subscriptionManager fields. Those are the two fields the dialog uses
 * when it buys a subscription directly, so they must be set before its purchase button is used.
 * Null targets throw NullPointerException, and create forwards to the constructor.
 */
package uk.co.valroro.dialog;

import android.support.v4.app.DialogFragment;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.subscription.SubscriptionStatusManager;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class SubscribeDialogMembersInjector implements MembersInjector<NoSubscriptionDialog> {
  private final MembersInjector<DialogFragment> fragmentInjector;

  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;

  /**
   * Supplies the subscriptionManager field, which the dialog refreshes after a completed purchase.
   */
  private final Provider<SubscriptionStatusManager> subscriptionManagerProvider;

  public SubscribeDialogMembersInjector(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
    assert subscriptionManagerProvider != null;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public void injectMembers(NoSubscriptionDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    // The dialog's fields are package-private, so they are written directly.
    instance.configurationService = configurationServiceProvider.get();
    instance.subscriptionManager = subscriptionManagerProvider.get();
  }

  public static MembersInjector<NoSubscriptionDialog> create(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<SubscriptionStatusManager> subscriptionManagerProvider) {
    return new SubscribeDialogMembersInjector(
        fragmentInjector,
        configurationServiceProvider,
        subscriptionManagerProvider);
  }
}
