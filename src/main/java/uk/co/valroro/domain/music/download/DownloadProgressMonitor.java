package uk.co.valroro.domain.music.download;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The app's download monitor: its events go to every current subscriber, and a subscriber only
 * gets the downloads that end after it subscribed.
 */
public class DownloadProgressMonitor implements DownloadProgressMonitor2 {

    private final PublishSubject<DownloadProgressEvent> events = PublishSubject.create();

    @Override
    public Observable<DownloadProgressEvent> events() {
        return events.asObservable();
    }
}
