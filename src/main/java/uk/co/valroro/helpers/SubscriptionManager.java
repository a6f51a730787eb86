package uk.co.valroro.helpers;

import java.util.ArrayList;
import java.util.List;

import rx.f_2;

import uk.co.valroro.api.service.Service;
import uk.co.valroro.debug.LeakDetector;
import uk.co.valroro.logging.Logger2;

/**
 * Records every subscription made through it, along with LeakDetector, until unsubscribeAll.
 */
public class SubscriptionManager {

    protected List<f_2> subscriptions = new ArrayList<>();

    public SubscriptionManager() {

    }

    public void unsubscribeAll() {
        Logger2.log();

        for (f_2 sub : this.subscriptions) {
            Logger2.debug(sub);
            sub.b();
            LeakDetector.unregister(sub);
        }

        // Clearing makes a repeated unsubscribeAll do nothing further.
        this.subscriptions.clear();
    }

    public <T> void subscribe(rx.a_2<T> source, rx.b.b_2<T> onNext) {
        f_2 sub = source.a(onNext);
        Logger2.log(sub, onNext);
        track(sub, onNext);
    }

    public <T> void subscribeService(Service<T, ?> service, rx.b.b_2<T> onNext) {
        subscribe(service.asObservable(), onNext);
    }

    /**
     * Every tracked subscription is paired in LeakDetector with its callback and unregistered in
     * unsubscribeAll.
     */
    private void track(f_2 subscription, rx.b.b_2 subscriber) {
        subscriptions.add(subscription);
        LeakDetector.register(subscription, subscriber);
    }
}
