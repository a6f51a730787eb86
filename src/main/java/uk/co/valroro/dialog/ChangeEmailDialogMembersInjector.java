/*
 * Injects a ChangeEmailDialogFragment in two steps: the BaseDialogFragment<String> injector
 * handles inherited fields, then changeDisplayEmailService and userAccountService are filled from
 * providers. Each injectMembers call asks each provider again, so an unscoped provider hands each
 * fragment a new service object. Construction only stores the three collaborators, and create is a
 * static wrapper around the constructor.
 */
package uk.co.valroro.dialog;

import uk.co.valroro.api.service.ChangeDisplayEmailService;
import uk.co.valroro.api.service.UserAccountService;
import uk.co.valroro.fragment.BaseDialogFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ChangeEmailDialogMembersInjector implements MembersInjector<ChangeEmailDialogFragment> {
  private final MembersInjector<BaseDialogFragment<String>> fragmentInjector;

  /**
   * Supplies a ChangeDisplayEmailService for the fragment's changeDisplayEmailService field.
   */
  private final Provider<ChangeDisplayEmailService> changeEmailServiceProvider;

  private final Provider<UserAccountService> userAccountServiceProvider;

  public ChangeEmailDialogMembersInjector(
      MembersInjector<BaseDialogFragment<String>> fragmentInjector,
      Provider<ChangeDisplayEmailService> changeEmailServiceProvider,
      Provider<UserAccountService> userAccountServiceProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert changeEmailServiceProvider != null;
    this.changeEmailServiceProvider = changeEmailServiceProvider;
    assert userAccountServiceProvider != null;
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  @Override
  public void injectMembers(ChangeEmailDialogFragment instance) {
    // Failing here means no provider is called for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    instance.changeDisplayEmailService = changeEmailServiceProvider.get();
    instance.userAccountService = userAccountServiceProvider.get();
  }

  public static MembersInjector<ChangeEmailDialogFragment> create(
      MembersInjector<BaseDialogFragment<String>> fragmentInjector,
      Provider<ChangeDisplayEmailService> changeEmailServiceProvider,
      Provider<UserAccountService> userAccountServiceProvider) {
    return new ChangeEmailDialogMembersInjector(
        fragmentInjector,
        changeEmailServiceProvider,
        userAccountServiceProvider);
  }
}
