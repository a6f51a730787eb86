/*
 * Injects a BuyArchiveDialogFragment with five collaborators once the DialogFragment injector has
 * handled inherited fields: a DiscipleApi, a PurserApi, FacebookEvents, a UserSessionTracker and a
 * ConfigurationServiceUncached. The six dependencies are fixed at construction, and each
 * injectMembers call pulls a value from every provider in a fixed order, API clients first and
 * configuration last. A null target throws NullPointerException before any provider is consulted,
 * and create only forwards its arguments to the constructor.
 */
package uk.co.valroro.dialog;

import android.support.v4.app.DialogFragment;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.FacebookEvents;
import uk.co.valroro.application.media.UserSessionTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ProfileDialogMembersInjector implements MembersInjector<BuyArchiveDialogFragment> {
  /**
   * Runs before the five field assignments.
   */
  private final MembersInjector<DialogFragment> fragmentInjector;

  private final Provider<DiscipleApi> discipleApiProvider;

  private final Provider<PurserApi> purserApiProvider;

  private final Provider<FacebookEvents> facebookEventsProvider;

  /**
   * statusProvider supplies the fragment's userSessionTracker field.
   */
  private final Provider<UserSessionTracker> statusProvider;

  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;

  public ProfileDialogMembersInjector(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<PurserApi> purserApiProvider,
      Provider<FacebookEvents> facebookEventsProvider,
      Provider<UserSessionTracker> statusProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    // Checked only when assertions are enabled.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert discipleApiProvider != null;
    this.discipleApiProvider = discipleApiProvider;
    assert purserApiProvider != null;
    this.purserApiProvider = purserApiProvider;
    assert facebookEventsProvider != null;
    this.facebookEventsProvider = facebookEventsProvider;
    assert statusProvider != null;
    this.statusProvider = statusProvider;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public void injectMembers(BuyArchiveDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    // Each get() happens per injection, so provider scoping decides whether fragments share these
    // objects.
    instance.discipleApi = discipleApiProvider.get();
    instance.purserApi = purserApiProvider.get();
    instance.facebookEvents = facebookEventsProvider.get();
    instance.userSessionTracker = statusProvider.get();
    instance.configurationService = configurationServiceProvider.get();
  }

  /**
   * Argument order must match the constructor's: the two API providers, then FacebookEvents,
   * UserSessionTracker and configuration.
   */
  public static MembersInjector<BuyArchiveDialogFragment> create(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<PurserApi> purserApiProvider,
      Provider<FacebookEvents> facebookEventsProvider,
      Provider<UserSessionTracker> statusProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    return new ProfileDialogMembersInjector(
        fragmentInjector,
        discipleApiProvider,
        purserApiProvider,
        facebookEventsProvider,
        statusProvider,
        configurationServiceProvider);
  }
}
