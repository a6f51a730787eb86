/*
 * Fills a WelcomeImageActivity's network field with a ConnectivityChecker after the BaseActivity
 * injector has run; create simply calls the constructor.
 */
package uk.co.valroro.activity.startup;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.network.ConnectivityChecker;

public final class WelcomeImageActivityMembersInjector
    implements MembersInjector<WelcomeImageActivity> {
  private final MembersInjector<BaseActivity> membersInjector;
  private final Provider<ConnectivityChecker> networkProvider;

  public WelcomeImageActivityMembersInjector(
      MembersInjector<BaseActivity> membersInjector, Provider<ConnectivityChecker> networkProvider) {
    // Checked only when assertions are enabled; otherwise a null argument is stored and fails
    // later in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
  }

  @Override
  public void injectMembers(WelcomeImageActivity instance) {
    // A null instance throws before any provider or the base injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.network = networkProvider.get();
  }

  public static MembersInjector<WelcomeImageActivity> create(
      MembersInjector<BaseActivity> membersInjector, Provider<ConnectivityChecker> networkProvider) {
    return new WelcomeImageActivityMembersInjector(membersInjector, networkProvider);
  }
}
