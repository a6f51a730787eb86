package uk.co.valroro.activity;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Base of the full-screen screens (splash, image viewer, video player). Subscriptions made through
 * subscribe are kept in subscriptions and, like BaseActivity's own, released on pause.
 */
@SuppressLint("Registered")
public class BaseActivity2 extends BaseActivity {

    protected final List<Subscription> subscriptions = new ArrayList<>();

    protected <T> void subscribe(Observable<T> o, Action1<T> action) {
        subscriptions.add(o.subscribe(action));
    }

    @Override
    protected void unsubscribeAll() {
        super.unsubscribeAll();
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }
}
