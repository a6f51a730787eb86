/*
 * Dagger members injector for VideoPlayerActivity. injectMembers rejects a null instance and runs
 * the BaseActivity2 injector for the inherited fields. It then sets the activity's five @Inject
 * fields: the URL and ad URL services, the PostTracker stored as videoAnalytics, the PostDatabase,
 * and the PostModel stored as postRepository. The constructor only stores its arguments, and
 * createInjector only forwards to it.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.api.service.VideoAdUrlService;
import uk.co.valroro.api.service.VideoUrlService;
import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.domain.posts.PostModel;

public final class VideoPlayerActivityMembersInjector implements MembersInjector<VideoPlayerActivity> {
  /**
   * Fills the fields declared on BaseActivity2 and runs before any of the five fields below are
   * set.
   */
  private final MembersInjector<BaseActivity2> parentInjector;
  private final Provider<VideoUrlService> videoUrlProvider;
  private final Provider<VideoAdUrlService> videoAdUrlProvider;
  private final Provider<PostTracker> videoAnalyticsProvider;
  private final Provider<PostDatabase> postDatabaseProvider;
  private final Provider<PostModel> postRepositoryProvider;

  /**
   * The asserts act only when Java assertions are enabled. Without them, a null provider is stored
   * and throws when injectMembers calls get() on it.
   */
  public VideoPlayerActivityMembersInjector(MembersInjector<BaseActivity2> parentInjector, Provider<VideoUrlService> videoUrlProvider, Provider<VideoAdUrlService> videoAdUrlProvider, Provider<PostTracker> videoAnalyticsProvider, Provider<PostDatabase> postDatabaseProvider, Provider<PostModel> postRepositoryProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert videoUrlProvider != null;
    this.videoUrlProvider = videoUrlProvider;
    assert videoAdUrlProvider != null;
    this.videoAdUrlProvider = videoAdUrlProvider;
    assert videoAnalyticsProvider != null;
    this.videoAnalyticsProvider = videoAnalyticsProvider;
    assert postDatabaseProvider != null;
    this.postDatabaseProvider = postDatabaseProvider;
    assert postRepositoryProvider != null;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  /**
   * A null instance is refused before any provider is called. Inherited fields are filled before
   * the activity's own, and each provider is asked once per call.
   */
  @Override
  public void injectMembers(VideoPlayerActivity instance) {    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.videoUrlService = videoUrlProvider.get();
    instance.videoAdUrlService = videoAdUrlProvider.get();
    // videoAnalytics is the tracker that the activity's playback listener reports play, pause and
    // ad-state events to.
    instance.videoAnalytics = videoAnalyticsProvider.get();
    instance.postDatabase = postDatabaseProvider.get();
    instance.postRepository = postRepositoryProvider.get();
  }

  /**
   * Static factory that forwards its six arguments, in the same order, to the constructor.
   */
  public static MembersInjector<VideoPlayerActivity> createInjector(MembersInjector<BaseActivity2> parentInjector, Provider<VideoUrlService> videoUrlProvider, Provider<VideoAdUrlService> videoAdUrlProvider, Provider<PostTracker> videoAnalyticsProvider, Provider<PostDatabase> postDatabaseProvider, Provider<PostModel> postRepositoryProvider) {  
    return new VideoPlayerActivityMembersInjector(parentInjector, videoUrlProvider, videoAdUrlProvider, videoAnalyticsProvider, postDatabaseProvider, postRepositoryProvider);
  }
}
