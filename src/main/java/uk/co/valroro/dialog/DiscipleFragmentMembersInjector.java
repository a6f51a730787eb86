/*
 * Fills the injectable fields of a StickerPackDetailsDialog for Dagger. The constructor stores one
 * members injector for the support DialogFragment supertype and five providers. injectMembers
 * first runs the supertype injector on the instance, then assigns one fresh get() from each
 * provider to the matching field. Providers are asked again on every injectMembers call, so
 * whether two dialogs share an object depends on each provider's own scoping. create is a static
 * factory that passes its arguments unchanged to the constructor.
 */
package uk.co.valroro.dialog;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.FacebookEvents;
import uk.co.valroro.application.media.UserSessionTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DiscipleFragmentMembersInjector implements MembersInjector<StickerPackDetailsDialog> {
  /**
   * Runs first in injectMembers, so fields on the DialogFragment side are filled before this
   * type's own fields.
   */
  private final MembersInjector<android.support.v4.app.DialogFragment> fragmentInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<PurserApi> purserApiProvider;
  private final Provider<FacebookEvents> facebookEventsProvider;
  private final Provider<UserSessionTracker> userSessionTrackerProvider;
  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  public DiscipleFragmentMembersInjector(
      MembersInjector<android.support.v4.app.DialogFragment> fragmentInjector, 
      Provider<DiscipleApi> discipleApiProvider, 
      Provider<PurserApi> purserApiProvider, 
      Provider<FacebookEvents> facebookEventsProvider, 
      Provider<UserSessionTracker> userSessionTrackerProvider, 
      Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and surfaces later as a NullPointerException inside injectMembers.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert discipleApiProvider != null;
    this.discipleApiProvider = discipleApiProvider;
    assert purserApiProvider != null;
    this.purserApiProvider = purserApiProvider;
    assert facebookEventsProvider != null;
    this.facebookEventsProvider = facebookEventsProvider;
    assert userSessionTrackerProvider != null;
    this.userSessionTrackerProvider = userSessionTrackerProvider;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
  }
  @Override
  public void injectMembers(StickerPackDetailsDialog instance) {
    // A null target fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    // Fields are assigned directly, so they must be at least package-visible on
    // StickerPackDetailsDialog; the providers' get() calls run in this order.
    instance.discipleApi = discipleApiProvider.get();
    instance.purserApi = purserApiProvider.get();
    instance.facebookEvents = facebookEventsProvider.get();
    instance.userSessionTracker = userSessionTrackerProvider.get();
    instance.configurationService = configurationServiceProvider.get();
  }
  public static MembersInjector<StickerPackDetailsDialog> create(MembersInjector<android.support.v4.app.DialogFragment> fragmentInjector, Provider<DiscipleApi> discipleApiProvider, Provider<PurserApi> purserApiProvider, Provider<FacebookEvents> facebookEventsProvider, Provider<UserSessionTracker> userSessionTrackerProvider, Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    return new DiscipleFragmentMembersInjector(fragmentInjector, discipleApiProvider, purserApiProvider, facebookEventsProvider, userSessionTrackerProvider, configurationServiceProvider);
  }
}
