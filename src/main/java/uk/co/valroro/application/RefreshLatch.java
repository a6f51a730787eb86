/*
 * Lets one thread hold others back: block() installs a new one-count latch, awaitUnblocked() waits
 * on it, and the latch is released by unblock() or by a timer 5000 ms later.
 */
package uk.co.valroro.application;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

import uk.co.valroro.logging.Logger2;

public class RefreshLatch {
    private volatile CountDownLatch latch;
    /**
     * Handler() binds to the Looper of the creating thread, so this class must be built on a
     * thread that has one.
     */
    private Handler handler = new Handler();

    public void awaitUnblocked() {
        Logger2.trace();

        // Wait if other threads are refreshing
        if (latch == null) {
            return;
        }

        try {
            Logger2.log("blocking...");
            latch.await();
            Logger2.log("...unblocked");

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized void block() {
        Logger2.trace();
        // Removing the old timer first stops it from releasing the new latch early.
        handler.removeCallbacks(unblockRunnable);
        latch = new CountDownLatch(1); // block other threads:
        // release automatically after five seconds
        handler.postDelayed(unblockRunnable, 5000);
    }

    public synchronized void unblock() {
        Logger2.trace();
        // A second countDown, such as the timer firing after a manual unblock, has no effect.
        latch.countDown(); // unblock other threads:
    }

    private Runnable unblockRunnable = new Runnable() {
        @Override
        public void run() {
            unblock();
        }
    };
}
