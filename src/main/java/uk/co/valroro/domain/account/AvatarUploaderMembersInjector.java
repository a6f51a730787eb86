/*
 * Gives an AvatarUploader its upload service and user helper from two providers, with no
 * base-class injector step. create builds the injector, and injectMembers forwards to
 * injectAvatar, which assigns both fields.
 */
package uk.co.valroro.domain.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.helpers.UserHelper;

public final class AvatarUploaderMembersInjector implements MembersInjector<AvatarUploader> {

  private final Provider<AvatarUploadService> avatarUploadServiceProvider;
  /**
   * Supplies the UserHelper that injectAvatar stores in the userHelper field.
   */
  private final Provider<UserHelper> uploadHelperProvider;

  @Override
  public void injectMembers(AvatarUploader avatarUploader) {
    injectAvatar(avatarUploader);
  }

  public AvatarUploaderMembersInjector(
          Provider<AvatarUploadService> avatarUploadServiceProvider,
          Provider<UserHelper> uploadHelperProvider) {
    assert avatarUploadServiceProvider != null;
    this.avatarUploadServiceProvider = avatarUploadServiceProvider;
    assert uploadHelperProvider != null;
    this.uploadHelperProvider = uploadHelperProvider;
  }

  public void injectAvatar(AvatarUploader instance) {
    // A null target is rejected before any provider is queried, so no get() call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.avatarUploadService = avatarUploadServiceProvider.get();
      instance.userHelper = uploadHelperProvider.get();
    }
  }

  public static MembersInjector<AvatarUploader> create(
          Provider<AvatarUploadService> avatarUploadServiceProvider,
          Provider<UserHelper> uploadHelperProvider) {
    return new AvatarUploaderMembersInjector(avatarUploadServiceProvider, uploadHelperProvider);
  }
}
