/*
 * Injects an InvisibleLogoutActivityHelper whose parent injector is typed to the support-library
 * FragmentActivity rather than to an app base class. A single provider supplies the
 * AppDataClearer, which is read on each injectMembers call after the parent fields are set.
 */
package uk.co.valroro.activity;

import android.support.v4.app.FragmentActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.application.AppDataClearer;

/**
 * Fills InvisibleLogoutActivityHelper: first the fields handled by the FragmentActivity injector, then
 * appDataClearer.
 */
public final class InvisibleLogoutActivityHelperMembersInjector
    implements MembersInjector<InvisibleLogoutActivityHelper> {
  private final MembersInjector<FragmentActivity> activityInjector;
  private final Provider<AppDataClearer> applicationProvider;

  public InvisibleLogoutActivityHelperMembersInjector(MembersInjector<FragmentActivity> activityInjector,
      Provider<AppDataClearer> applicationProvider) {
    // Enforced only when assertions are enabled. A null provider otherwise fails at get() during
    // injection.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(InvisibleLogoutActivityHelper instance) {
    // Thrown before the parent injector runs, so a null target leaves no partial state anywhere.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If applicationProvider.get() throws, the FragmentActivity fields stay set and appDataClearer stays unset.
    activityInjector.injectMembers(instance);
    instance.appDataClearer = applicationProvider.get();
  }

  public static MembersInjector<InvisibleLogoutActivityHelper> create(
      MembersInjector<FragmentActivity> activityInjector, Provider<AppDataClearer> applicationProvider) {
    // Builds a fresh injector per call with the same two collaborators the constructor takes.
    return new InvisibleLogoutActivityHelperMembersInjector(activityInjector, applicationProvider);
  }
}
