/*
 * Collects Rx subscriptions so they can be cancelled together: subscribe and subscribeService
 * record each subscription and register it with LeakDetector, and unsubscribeAll unsubscribes,
 * unwatches and forgets all of them.
 */
package uk.co.valroro.helpers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import uk.co.valroro.api.service.Service;
import uk.co.valroro.debug.LeakDetector;
import uk.co.valroro.logging.Logger2;

public class SubscriptionManager {

    protected List<Subscription> subscriptions = new ArrayList<>();

    public SubscriptionManager() {

    }

    public void unsubscribeAll() {
        Logger2.log();

        for (Subscription sub : this.subscriptions) {
            Logger2.debug(sub);
            sub.unsubscribe();
            LeakDetector.unwatch(sub);
        }

        // Clearing after the loop lets the same manager track new subscriptions afterwards.
        this.subscriptions.clear();
    }

    public <T> void subscribe(Observable<T> source, Action1<T> onNext) {
        Subscription sub = source.subscribe(onNext);
        Logger2.log(sub, onNext);
        track(sub, onNext);
    }

    public <T> void subscribeService(Service<T, ?> service, Action1<T> onNext) {
        // Subscribes to the service's observable with the same tracking as subscribe.
        subscribe(service.asObservable(), onNext);
    }

    private void track(Subscription subscription, Action1 subscriber) {
        subscriptions.add(subscription);
        LeakDetector.watchWithValue(subscription, subscriber);
    }
}
