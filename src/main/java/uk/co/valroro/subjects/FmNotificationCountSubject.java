package uk.co.valroro.subjects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

import uk.co.valroro.model.NotificationCountData;

/**
 * The friends-and-messages notification counts. Each observer gets the last counts published
 * (null before the first), then every later publish, on the main thread, whichever thread
 * published them: its observers update views. An observer that falls behind gets the latest counts.
 */
public class FmNotificationCountSubject {
    private final BehaviorSubject<NotificationCountData> counts = BehaviorSubject.create((NotificationCountData) null);

    public synchronized void publish(NotificationCountData notificationCounts) {
        counts.onNext(notificationCounts);
    }

    public void setNotificationCount(NotificationCountData notificationCounts) {
        publish(notificationCounts);
    }

    /**
     * The wall's posts have been seen: its unread count drops to 0.
     */
    public synchronized void notifyGroupOpened(String wallKey) {
        NotificationCountData current = counts.getValue();
        if (current != null) {
            publish(current.withWallRead(wallKey));
        }
    }

    /** The counts last published, or null. */
    public NotificationCountData current() {
        return counts.getValue();
    }

    public Observable<NotificationCountData> observe() {
        return counts.onBackpressureLatest().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NotificationCountData> asObservable() {
        return observe();
    }

    public Observable<NotificationCountData> observable() {
        return observe();
    }

    public Observable<NotificationCountData> observeCount() {
        return observe();
    }
}
