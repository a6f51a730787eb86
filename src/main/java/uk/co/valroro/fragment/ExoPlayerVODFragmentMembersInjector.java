/*
 * Fills the injectable fields of an ExoPlayerVODFragment. The constructor, or create, stores one
 * parent injector and eleven providers. injectMembers first lets the parent injector fill the
 * BaseFragment fields, then assigns each subclass field from its provider. Every call to
 * injectMembers asks each provider again, so whether fields receive fresh or shared objects
 * depends on how each provider is bound. Fields are written directly, so they must be non-private
 * and reachable from this package.
 */
package uk.co.valroro.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.CreateLikeService;
import uk.co.valroro.api.service.DeleteLikeService;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.api.service.PostService;
import uk.co.valroro.api.service.ShareLinkService;
import uk.co.valroro.api.service.VideoAdUrlService;
import uk.co.valroro.api.service.VideoUrlService;
import uk.co.valroro.application.media.EventPublisher;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.helpers.UiHelper;
import uk.co.valroro.helpers.UserHelper;

public final class ExoPlayerVODFragmentMembersInjector implements MembersInjector<ExoPlayerVODFragment> {
  /**
   * Fills the fields declared on BaseFragment, and it runs before any subclass field is set.
   */
  private final MembersInjector<BaseFragment> parentInjector;
  private final Provider<CreateLikeService> createLikeServiceProvider;
  private final Provider<DeleteLikeService> deleteLikeServiceProvider;
  private final Provider<PostService> postServiceProvider;
  private final Provider<EventPublisher> shareDialogProvider;
  private final Provider<UiHelper> shareHelperProvider;
  private final Provider<ShareLinkService> shareLinkServiceProvider;
  private final Provider<UserHelper> sessionManagerProvider;
  private final Provider<PostDatabase> postDatabaseProvider;
  private final Provider<VideoUrlService> videoUrlServiceProvider;
  private final Provider<VideoAdUrlService> videoAdUrlServiceProvider;
  /**
   * Like the other providers, this is held for the injector's lifetime and queried once per
   * injectMembers call.
   */
  private final Provider<LocalDataStorage> volumeControllerProvider;

  public ExoPlayerVODFragmentMembersInjector(
      MembersInjector<BaseFragment> parentInjector,
      Provider<CreateLikeService> createLikeServiceProvider,
      Provider<DeleteLikeService> deleteLikeServiceProvider,
      Provider<PostService> postServiceProvider,
      Provider<EventPublisher> shareDialogProvider,
      Provider<UiHelper> shareHelperProvider,
      Provider<ShareLinkService> shareLinkServiceProvider,
      Provider<UserHelper> sessionManagerProvider,
      Provider<PostDatabase> postDatabaseProvider,
      Provider<VideoUrlService> videoUrlServiceProvider,
      Provider<VideoAdUrlService> videoAdUrlServiceProvider,
      Provider<LocalDataStorage> volumeControllerProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails later with a NullPointerException when injectMembers calls get on it.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert createLikeServiceProvider != null;
    this.createLikeServiceProvider = createLikeServiceProvider;
    assert deleteLikeServiceProvider != null;
    this.deleteLikeServiceProvider = deleteLikeServiceProvider;
    assert postServiceProvider != null;
    this.postServiceProvider = postServiceProvider;
    assert shareDialogProvider != null;
    this.shareDialogProvider = shareDialogProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
    assert shareLinkServiceProvider != null;
    this.shareLinkServiceProvider = shareLinkServiceProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert postDatabaseProvider != null;
    this.postDatabaseProvider = postDatabaseProvider;
    assert videoUrlServiceProvider != null;
    this.videoUrlServiceProvider = videoUrlServiceProvider;
    assert videoAdUrlServiceProvider != null;
    this.videoAdUrlServiceProvider = videoAdUrlServiceProvider;
    assert volumeControllerProvider != null;
    this.volumeControllerProvider = volumeControllerProvider;
  }

  @Override
  public void injectMembers(ExoPlayerVODFragment instance) {
    // Fails fast with a clear message before the parent injector or any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first so superclass fields are in place before subclass fields. A provider
    // that throws partway leaves the instance partly filled.
    parentInjector.injectMembers(instance);
    // Each get() result goes straight into the matching fragment field in declaration order, and
    // no result is checked for null.
    instance.createLikeService = createLikeServiceProvider.get();
    instance.deleteLikeService = deleteLikeServiceProvider.get();
    instance.postService = postServiceProvider.get();
    instance.shareDialog = shareDialogProvider.get();
    instance.shareHelper = shareHelperProvider.get();
    instance.shareLinkService = shareLinkServiceProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.postDatabase = postDatabaseProvider.get();
    instance.videoUrlService = videoUrlServiceProvider.get();
    instance.videoAdUrlService = videoAdUrlServiceProvider.get();
    instance.volumeController = volumeControllerProvider.get();
  }

  /**
   * Static factory with the same arguments and checks as the constructor, returned as the
   * MembersInjector interface so callers need not name this class.
   */
  public static MembersInjector<ExoPlayerVODFragment> create(
      MembersInjector<BaseFragment> parentInjector,
      Provider<CreateLikeService> createLikeServiceProvider,
      Provider<DeleteLikeService> deleteLikeServiceProvider,
      Provider<PostService> postServiceProvider,
      Provider<EventPublisher> shareDialogProvider,
      Provider<UiHelper> shareHelperProvider,
      Provider<ShareLinkService> shareLinkServiceProvider,
      Provider<UserHelper> sessionManagerProvider,
      Provider<PostDatabase> postDatabaseProvider,
      Provider<VideoUrlService> videoUrlServiceProvider,
      Provider<VideoAdUrlService> videoAdUrlServiceProvider,
      Provider<LocalDataStorage> volumeControllerProvider) {
    return new ExoPlayerVODFragmentMembersInjector(parentInjector, createLikeServiceProvider, deleteLikeServiceProvider, postServiceProvider, shareDialogProvider, shareHelperProvider, shareLinkServiceProvider, sessionManagerProvider, postDatabaseProvider, videoUrlServiceProvider, videoAdUrlServiceProvider, volumeControllerProvider);
  }
}
