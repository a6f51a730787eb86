package uk.co.valroro.domain;

import android.app.QueuedWork;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * For the test runs (robolectric.properties): each SharedPreferences disk write runs at once, on
 * the thread that queues it, and no finisher is kept to wait for it. Robolectric's reset of
 * QueuedWork between tests drops the writes still queued, while the app's background threads
 * (AppsFlyer's, the services') go on into later tests: a finisher whose write was dropped made every
 * later apply wait forever.
 */
@Implements(value = QueuedWork.class, isInAndroidSdk = false)
public class ImmediateQueuedWork {

    @Implementation
    protected static void queue(Runnable work, boolean shouldDelay) {
        work.run();
    }

    @Implementation
    protected static void addFinisher(Runnable finisher) {
    }
}
