/*
 * Prepares a PostOnWallActivity for creating posts and comments. It sets eight fields from eight
 * providers after the BaseActivity injector has handled the inherited fields. The constructor or
 * create binds the providers once, and each injectMembers call reads every provider once, in
 * declaration order. Fields pair with providers by type. Besides the helper mapping, a PostTracker
 * is stored in analyticsTracker and a ConnectivityChecker in networkStatus. An exception from any
 * provider stops injection partway, leaving that field and all later fields unset while earlier
 * ones keep their values.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.CreateCommentService;
import uk.co.valroro.api.service.CreatePostService;
import uk.co.valroro.api.service.RetrieveUploadParametersService;
import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.ui.LinkPreviewController;

public final class PostOnWallActivityMembersInjector
    implements MembersInjector<PostOnWallActivity> {
  private final MembersInjector<BaseActivity> activityInjector;
  private final Provider<CreatePostService> createPostServiceProvider;
  private final Provider<CreateCommentService> createCommentServiceProvider;
  private final Provider<RetrieveUploadParametersService> uploadParametersServiceProvider;
  private final Provider<DeepLinkHandler> helperProvider;
  private final Provider<PostTracker> applicationProvider;
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;
  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  private final Provider<LinkPreviewController> linkPreviewControllerProvider;

  public PostOnWallActivityMembersInjector(MembersInjector<BaseActivity> activityInjector,
      Provider<CreatePostService> createPostServiceProvider,
      Provider<CreateCommentService> createCommentServiceProvider,
      Provider<RetrieveUploadParametersService> uploadParametersServiceProvider,
      Provider<DeepLinkHandler> helperProvider, Provider<PostTracker> applicationProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<LinkPreviewController> linkPreviewControllerProvider) {
    // Each null check works only with assertions enabled. With them disabled, a null provider is
    // stored and causes a NullPointerException at its get() inside injectMembers.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert createPostServiceProvider != null;
    this.createPostServiceProvider = createPostServiceProvider;
    assert createCommentServiceProvider != null;
    this.createCommentServiceProvider = createCommentServiceProvider;
    assert uploadParametersServiceProvider != null;
    this.uploadParametersServiceProvider = uploadParametersServiceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert connectivityCheckerProvider != null;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
    assert linkPreviewControllerProvider != null;
    this.linkPreviewControllerProvider = linkPreviewControllerProvider;
  }

  @Override
  public void injectMembers(PostOnWallActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity fields are set before any of the eight subclass fields. If this throws, the
    // activity receives none of them.
    activityInjector.injectMembers(instance);
    // The post, comment and upload-parameter services are assigned in this order. A failure in one
    // skips the rest.
    instance.createPostService = createPostServiceProvider.get();
    instance.createCommentService = createCommentServiceProvider.get();
    instance.uploadParametersService = uploadParametersServiceProvider.get();
    // Field names do not match the provider names here: the DeepLinkHandler lands in viewHelper.
    instance.viewHelper = helperProvider.get();
    // The provider named applicationProvider yields a PostTracker, which is stored in
    // analyticsTracker.
    instance.analyticsTracker = applicationProvider.get();
    // The ConnectivityChecker is stored under the field name networkStatus.
    instance.networkStatus = connectivityCheckerProvider.get();
    // The uncached configuration service goes into configurationService3. LoggedInMainActivity
    // receives the same type in configurationService2.
    instance.configurationService3 = configurationServiceProvider.get();
    // Assigned last, so any earlier provider failure leaves linkPreviewController unset.
    instance.linkPreviewController = linkPreviewControllerProvider.get();
  }

  /**
   * All nine parameters have distinct types. Passing them to the constructor in the wrong order
   * fails to compile instead of miswiring a field.
   */
  public static MembersInjector<PostOnWallActivity> create(
      MembersInjector<BaseActivity> activityInjector,
      Provider<CreatePostService> createPostServiceProvider,
      Provider<CreateCommentService> createCommentServiceProvider,
      Provider<RetrieveUploadParametersService> uploadParametersServiceProvider,
      Provider<DeepLinkHandler> helperProvider, Provider<PostTracker> applicationProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<LinkPreviewController> linkPreviewControllerProvider) {
    return new PostOnWallActivityMembersInjector(activityInjector, createPostServiceProvider,
        createCommentServiceProvider, uploadParametersServiceProvider, helperProvider,
        applicationProvider, connectivityCheckerProvider, configurationServiceProvider,
        linkPreviewControllerProvider);
  }
}
