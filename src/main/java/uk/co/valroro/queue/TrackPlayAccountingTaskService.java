/*
 * Each add to TaskQueue starts this service through TaskQueue.initialize. executeNext peeks the
 * head entry and runs it on a new thread, with this service as the Accounting target. The outcome
 * is posted back to the main thread, where the entry is removed and the next one started. The
 * running flag is read and written only on the main thread, and it keeps a repeated start command
 * from running the same head entry twice.
 */
package uk.co.valroro.queue;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.logging.Logger2;

/**
 * Reports the queued track plays to the server one by one, oldest first, on a background thread.
 * A play leaves the queue only once reported; after a failure the service stops and the play is
 * tried again the next time the queue is started.
 */
public class TrackPlayAccountingTaskService extends Service implements ProgressEvent2.Accounting {
    @Inject
    TaskQueue queue;
    @Inject
    DiscipleApi discipleApi;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command comes here, even one that arrives while a report is in flight.
        // START_STICKY asks the system to recreate the service if it is killed, so the queued
        // plays resume.
        executeNext();
        return START_STICKY;
    }

    private void executeNext() {
        if (running) {
            return;
        }
        // peek leaves the entry in the queue, so a failure or a killed process before the remove
        // below keeps it for a later try.
        final ProgressEvent2 task = queue.peek();
        if (task == null) {
            stopSelf();
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reported;
                try {
                    // This runs off the main thread, so the server call in reportPlay does not
                    // block the UI. Only a RuntimeException counts as a failed report.
                    task.execute(TrackPlayAccountingTaskService.this);
                    reported = true;
                } catch (RuntimeException e) {
                    Logger2.logException(e);
                    reported = false;
                }
                final boolean done = reported;
                // The queue and the running flag are touched only on the main thread, so the
                // result is handed back there before anything is removed.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        running = false;
                        if (done) {
                            // Drops the entry that was just reported and loops. Once the queue is
                            // empty, executeNext ends in stopSelf.
                            queue.remove();
                            executeNext();
                        } else {
                            // There is no retry within this run: the entry stays at the head until
                            // the next start command.
                            stopSelf();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void reportPlay(long trackId) {
        discipleApi.trackPlay(trackId, "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
