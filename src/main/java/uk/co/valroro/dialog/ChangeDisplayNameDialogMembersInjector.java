/*
 * Injects a ChangeNameDialogFragment. The BaseDialogFragment<User> injector fills the superclass
 * fields, then a ChangeDisplayNameService and a UserHelper are taken from their providers and
 * written to the fragment's fields. A null fragment is rejected with a NullPointerException before
 * anything is touched, and create forwards to the constructor.
 */
package uk.co.valroro.dialog;

import uk.co.valroro.api.service.ChangeDisplayNameService;
import uk.co.valroro.fragment.BaseDialogFragment;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.model.User;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ChangeDisplayNameDialogMembersInjector implements MembersInjector<ChangeNameDialogFragment> {
  /**
   * Typed to BaseDialogFragment<User>, so it must be the injector for that exact parameterisation.
   */
  private final MembersInjector<BaseDialogFragment<User>> fragmentInjector;

  private final Provider<ChangeDisplayNameService> changeDisplayNameServiceProvider;

  private final Provider<UserHelper> userProvider;

  public ChangeDisplayNameDialogMembersInjector(
      MembersInjector<BaseDialogFragment<User>> fragmentInjector,
      Provider<ChangeDisplayNameService> changeDisplayNameServiceProvider,
      Provider<UserHelper> userProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert changeDisplayNameServiceProvider != null;
    this.changeDisplayNameServiceProvider = changeDisplayNameServiceProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(ChangeNameDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection comes before the subclass fields, the same order the other injectors in
    // this package use.
    fragmentInjector.injectMembers(instance);
    instance.changeDisplayNameService = changeDisplayNameServiceProvider.get();
    // userProvider yields a UserHelper, not a User.
    instance.userHelper = userProvider.get();
  }

  public static MembersInjector<ChangeNameDialogFragment> create(
      MembersInjector<BaseDialogFragment<User>> fragmentInjector,
      Provider<ChangeDisplayNameService> changeDisplayNameServiceProvider,
      Provider<UserHelper> userProvider) {
    return new ChangeDisplayNameDialogMembersInjector(
        fragmentInjector,
        changeDisplayNameServiceProvider,
        userProvider);
  }
}
