/*
 * Fills the injectable fields of an FMBlockUserDialogFragment. injectMembers first runs the
 * injector for its DialogFragment superclass, then assigns a DeepLinkHandler, an IgnoreUserService
 * and a ToastHelper, each fetched from its Provider on that call. The providers are fixed at
 * construction and shared by every injection, so whether two fragments get the same object depends
 * on how each provider is scoped. The static create method builds the same object as the
 * constructor.
 */
package uk.co.valroro.dialog;

import android.app.DialogFragment;

import uk.co.valroro.api.service.IgnoreUserService;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.ToastHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class BlockUserDialogMembersInjector implements MembersInjector<FMBlockUserDialogFragment> {
  /**
   * Runs first, so superclass fields are set before this class's own fields.
   */
  private final MembersInjector<DialogFragment> fragmentInjector;

  private final Provider<DeepLinkHandler> helperProvider;

  private final Provider<IgnoreUserService> ignoreUserServiceProvider;

  private final Provider<ToastHelper> blockUserHelperProvider;

  public BlockUserDialogMembersInjector(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<DeepLinkHandler> helperProvider,
      Provider<IgnoreUserService> ignoreUserServiceProvider,
      Provider<ToastHelper> blockUserHelperProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails only when injectMembers calls get() on it.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert ignoreUserServiceProvider != null;
    this.ignoreUserServiceProvider = ignoreUserServiceProvider;
    assert blockUserHelperProvider != null;
    this.blockUserHelperProvider = blockUserHelperProvider;
  }

  @Override
  public void injectMembers(FMBlockUserDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    // helperProvider supplies the DeepLinkHandler and blockUserHelperProvider the ToastHelper, so
    // match fields by type, not by provider name.
    instance.deepLinkHandler = helperProvider.get();
    instance.ignoreUserService = ignoreUserServiceProvider.get();
    instance.toastHelper = blockUserHelperProvider.get();
  }

  public static MembersInjector<FMBlockUserDialogFragment> create(
      MembersInjector<DialogFragment> fragmentInjector,
      Provider<DeepLinkHandler> helperProvider,
      Provider<IgnoreUserService> ignoreUserServiceProvider,
      Provider<ToastHelper> blockUserHelperProvider) {
    return new BlockUserDialogMembersInjector(
        fragmentInjector,
        helperProvider,
        ignoreUserServiceProvider,
        blockUserHelperProvider);
  }
}
