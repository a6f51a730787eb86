package uk.co.valroro.subjects;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The friends-and-messages notification counts. Each observer gets the last counts published at
 * once, then every later publish.
 */
public class FmNotificationCountSubject {
    private final BehaviorSubject<Object> counts = BehaviorSubject.create();

    public void publish(Object notificationCounts) {
        counts.onNext(notificationCounts);
    }

    public Observable<Object> observe() {
        return counts.asObservable();
    }
}
