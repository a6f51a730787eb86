/*
 * Dagger members injector for PostSettingsDialog: injectMembers first applies the injector for the
 * DialogFragment supertype, then sets userManager from the provider's get(). A null target throws
 * NullPointerException before either step. The constructor's null checks are Java assertions and
 * run only when assertions are enabled. create just passes its arguments to the constructor.
 */
package uk.co.valroro.dialog;

import android.app.DialogFragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.helpers.UserHelper;

public final class PostSettingsDialogMembersInjector implements MembersInjector<PostSettingsDialog> {
  private final MembersInjector<DialogFragment> fragmentInjector;
  private final Provider<UserHelper> userManagerProvider;
  public PostSettingsDialogMembersInjector(
      MembersInjector<DialogFragment> fragmentInjector, 
      Provider<UserHelper> userManagerProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }
  @Override
  public void injectMembers(PostSettingsDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    instance.userManager = userManagerProvider.get();
  }
  public static MembersInjector<PostSettingsDialog> create(MembersInjector<DialogFragment> fragmentInjector, Provider<UserHelper> userManagerProvider) {
    return new PostSettingsDialogMembersInjector(fragmentInjector, userManagerProvider);
  }
}
