package uk.co.valroro.application;

import rx.Observable;
import rx.subjects.PublishSubject;

import uk.co.valroro.model.ArchiveItem;

/**
 * Tells the track lists that a track changed state (e.g. it started or stopped downloading, and
 * is highlighted meanwhile).
 */
public class TrackUpdateBus {

    /** One track's new state. */
    public static class TrackUpdate {
        public final ArchiveItem archiveItem;
        public final boolean highlighted;

        public TrackUpdate(ArchiveItem archiveItem, boolean highlighted) {
            this.archiveItem = archiveItem;
            this.highlighted = highlighted;
        }
    }

    private final PublishSubject<TrackUpdate> updates = PublishSubject.create();

    public void publish(TrackUpdate update) {
        updates.onNext(update);
    }

    public Observable<TrackUpdate> getUpdates() {
        return updates.asObservable();
    }
}
