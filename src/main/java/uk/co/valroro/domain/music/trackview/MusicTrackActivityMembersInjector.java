/*
 * Fills a MusicTrackActivity's dependencies in two stages: the BaseRecyclerActivity injector sets
 * inherited members, then three fields are set from their providers. Names do not pair:
 * trackRepositoryProvider fills musicRepository and musicHelperProvider fills
 * downloadProgressMonitor, matched by type. create is a static shortcut for the constructor.
 */
package uk.co.valroro.domain.music.trackview;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.MusicAlbumService;
import uk.co.valroro.disciple.core.repository.MusicRepository;
import uk.co.valroro.domain.music.download.DownloadProgressMonitor;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

public final class MusicTrackActivityMembersInjector implements MembersInjector<MusicTrackActivity> {
  private final MembersInjector<BaseRecyclerActivity> activityInjector;
  private final Provider<MusicRepository> trackRepositoryProvider;
  private final Provider<MusicAlbumService> albumServiceProvider;
  private final Provider<DownloadProgressMonitor> musicHelperProvider;

  public MusicTrackActivityMembersInjector(MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<MusicRepository> trackRepositoryProvider,
      Provider<MusicAlbumService> albumServiceProvider,
      Provider<DownloadProgressMonitor> musicHelperProvider) {
    // With JVM assertions off these checks are skipped, and a null provider surfaces only as a
    // NullPointerException inside injectMembers.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert trackRepositoryProvider != null;
    this.trackRepositoryProvider = trackRepositoryProvider;
    assert albumServiceProvider != null;
    this.albumServiceProvider = albumServiceProvider;
    assert musicHelperProvider != null;
    this.musicHelperProvider = musicHelperProvider;
  }

  @Override
  public void injectMembers(MusicTrackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members go first; each get call is made per injection, so whether activities share
    // a repository or service depends on the provider's own scoping.
    activityInjector.injectMembers(instance);
    instance.musicRepository = trackRepositoryProvider.get();
    instance.albumService = albumServiceProvider.get();
    instance.downloadProgressMonitor = musicHelperProvider.get();
  }

  public static MembersInjector<MusicTrackActivity> create(
      MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<MusicRepository> trackRepositoryProvider,
      Provider<MusicAlbumService> albumServiceProvider,
      Provider<DownloadProgressMonitor> musicHelperProvider) {
    return new MusicTrackActivityMembersInjector(activityInjector, trackRepositoryProvider, albumServiceProvider, musicHelperProvider);
  }
}
