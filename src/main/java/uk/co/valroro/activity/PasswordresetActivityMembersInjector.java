/*
 * Injects a PasswordresetActivity in a fixed order: the BaseActivity fields first, then a
 * PasswordResetService, then a BackgroundImageHelper. Each comes from a provider stored at
 * construction and is read once per injectMembers call.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.PasswordResetService;
import uk.co.valroro.helpers.BackgroundImageHelper;

public final class PasswordresetActivityMembersInjector
    implements MembersInjector<PasswordresetActivity> {
  private final MembersInjector<BaseActivity> activityInjector;
  private final Provider<PasswordResetService> passwordResetServiceProvider;
  private final Provider<BackgroundImageHelper> helperProvider;

  public PasswordresetActivityMembersInjector(MembersInjector<BaseActivity> activityInjector,
      Provider<PasswordResetService> passwordResetServiceProvider,
      Provider<BackgroundImageHelper> helperProvider) {
    // These asserts apply only with assertions enabled. A null provider otherwise throws when
    // injectMembers reaches it.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert passwordResetServiceProvider != null;
    this.passwordResetServiceProvider = passwordResetServiceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(PasswordresetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent injection precedes both subclass fields. An exception here leaves both unset.
    activityInjector.injectMembers(instance);
    instance.passwordResetService = passwordResetServiceProvider.get();
    // The BackgroundImageHelper lands in imageHelper. A failure in the reset-service provider
    // above leaves it unassigned.
    instance.imageHelper = helperProvider.get();
  }

  /**
   * Convenience factory that returns a fresh injector each call.
   */
  public static MembersInjector<PasswordresetActivity> create(
      MembersInjector<BaseActivity> activityInjector,
      Provider<PasswordResetService> passwordResetServiceProvider,
      Provider<BackgroundImageHelper> helperProvider) {
    return new PasswordresetActivityMembersInjector(
        activityInjector, passwordResetServiceProvider, helperProvider);
  }
}
