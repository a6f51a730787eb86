/*
 * Fills the injectable fields of an OnboardingWebActvity: the BaseActivity injector runs first,
 * then the network field is set from the ConnectivityChecker provider. The static create factory
 * builds the same object as the constructor.
 */
package uk.co.valroro.activity.startup;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.network.ConnectivityChecker;

public final class OnboardingWebActivityMembersInjector implements MembersInjector<OnboardingWebActvity> {
  private final MembersInjector<BaseActivity> membersInjector;
  private final Provider<ConnectivityChecker> helperProvider;

  public OnboardingWebActivityMembersInjector(
      MembersInjector<BaseActivity> membersInjector,
      Provider<ConnectivityChecker> helperProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // argument is stored and the failure appears as a NullPointerException inside injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(OnboardingWebActvity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.network = helperProvider.get();
  }

  public static MembersInjector<OnboardingWebActvity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<ConnectivityChecker> helperProvider) {
    return new OnboardingWebActivityMembersInjector(membersInjector, helperProvider);
  }
}
