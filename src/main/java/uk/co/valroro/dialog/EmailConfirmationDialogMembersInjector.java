/*
 * Injects an EmailConfirmationFragment. The DialogFragment injector runs first, then the
 * fragment's emailConfirmationApi field receives whatever EmailConfirmationApi the provider
 * returns for this call. Null targets are rejected with a NullPointerException.
 */
package uk.co.valroro.dialog;

import android.support.v4.app.DialogFragment;

import uk.co.valroro.api.EmailConfirmationApi;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class EmailConfirmationDialogMembersInjector implements MembersInjector<EmailConfirmationFragment> {
  private final MembersInjector<DialogFragment> fragmentInjector;

  private final Provider<EmailConfirmationApi> emailConfirmationApiProvider;

  public EmailConfirmationDialogMembersInjector(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<EmailConfirmationApi> emailConfirmationApiProvider) {
    // These checks run only with assertions enabled, so a null argument normally shows up later,
    // when injectMembers uses it.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert emailConfirmationApiProvider != null;
    this.emailConfirmationApiProvider = emailConfirmationApiProvider;
  }

  @Override
  public void injectMembers(EmailConfirmationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    instance.emailConfirmationApi = emailConfirmationApiProvider.get();
  }

  /**
   * Gives the same result as calling the constructor with these two arguments.
   */
  public static MembersInjector<EmailConfirmationFragment> create(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<EmailConfirmationApi> emailConfirmationApiProvider) {
    return new EmailConfirmationDialogMembersInjector(
        fragmentInjector,
        emailConfirmationApiProvider);
  }
}
