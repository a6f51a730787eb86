/*
 * Fills a MusicTrackAdapter's injectable fields. The IdListAdapter<ArchiveItem> injector runs
 * first, and then trackUpdates is set from trackUpdatesProvider, which is fetched again on each
 * injectMembers call. trackUpdates has no access modifier, so this injector must stay in the
 * adapter's package to assign it.
 */
package uk.co.valroro.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.application.TrackUpdateBus;
import uk.co.valroro.model.ArchiveItem;

public final class MusicTrackAdapterMembersInjector implements MembersInjector<MusicTrackAdapter> {
  private final MembersInjector<IdListAdapter<ArchiveItem>> superMembersInjector;
  private final Provider<TrackUpdateBus> trackUpdatesProvider;

  public MusicTrackAdapterMembersInjector(
      MembersInjector<IdListAdapter<ArchiveItem>> superMembersInjector,
      Provider<TrackUpdateBus> trackUpdatesProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null arguments pass
    // silently.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert trackUpdatesProvider != null;
    this.trackUpdatesProvider = trackUpdatesProvider;
  }

  @Override
  public void injectMembers(MusicTrackAdapter instance) {
    // A null adapter is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.trackUpdates = trackUpdatesProvider.get();
  }

  public static MembersInjector<MusicTrackAdapter> create(MembersInjector<IdListAdapter<ArchiveItem>> superMembersInjector, Provider<TrackUpdateBus> trackUpdatesProvider) {
    return new MusicTrackAdapterMembersInjector(superMembersInjector, trackUpdatesProvider);
  }
}
