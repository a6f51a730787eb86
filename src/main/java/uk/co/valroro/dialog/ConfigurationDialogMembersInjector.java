/*
 * Injects a ConfigurationDialog by running the support-library DialogFragment injector and then
 * storing a ConfigurationServiceUncached from its provider in the dialog's configurationService
 * field. A null dialog throws NullPointerException, and create forwards to the constructor.
 */
package uk.co.valroro.dialog;

import android.support.v4.app.DialogFragment;

import uk.co.valroro.api.service.ConfigurationServiceUncached;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ConfigurationDialogMembersInjector implements MembersInjector<ConfigurationDialog> {
  /**
   * Uses the support-library DialogFragment, not the android.app.DialogFragment used by the
   * block-user injector.
   */
  private final MembersInjector<DialogFragment> fragmentInjector;

  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;

  public ConfigurationDialogMembersInjector(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public void injectMembers(ConfigurationDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    // Set after the superclass step, so it is available once injectMembers returns.
    instance.configurationService = configurationServiceProvider.get();
  }

  public static MembersInjector<ConfigurationDialog> create(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    return new ConfigurationDialogMembersInjector(fragmentInjector, configurationServiceProvider);
  }
}
