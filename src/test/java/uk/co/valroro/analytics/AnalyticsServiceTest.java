/*
 * Checks the batching in AnalyticsService: events are stored in the AnalyticsDbHelper table as
 * pending and leave it once a batch posts them. The first test runs the service against a started
 * BackendStub and caches the configuration the upload takes its url from. It queues two events,
 * advances the main looper past the batch delay and waits until nothing is pending. The second
 * test uses the database helper alone to show that marking a batch as sent leaves alone an event
 * added after the pending list was read.
 */
package uk.co.valroro.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.domain.StandInSession;

/**
 * Events are kept until the batch upload, 15 seconds after the first one, posts them to the
 * configuration's analytics url; then they count as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsServiceTest {

    @Test
    public void queuedEventsAreSentInOneBatch() throws Exception {
        BackendStub backend = StandInSession.startBackend();
        try {
            AnalyticsService service = Robolectric.buildService(AnalyticsService.class).create().get();
            // The configuration is cached before any batch runs, so the upload has its target url.
            service.configurationService.getAndCache(null);
            service.enqueue(new AnalyticsEvent("post-detail-view", "1", System.currentTimeMillis(), new HashMap<>()));
            service.enqueue(new AnalyticsEvent("post-feed-view", "2", System.currentTimeMillis(), new HashMap<>()));
            assertEquals(2, service.getDbHelper().getPendingEvents().size());

            // EVENTS_TASK_DELAY is in milliseconds. Dividing by 1000 and adding one second moves
            // the looper just past it; for example, 15000 ms gives 16 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AnalyticsService.Companion.getEVENTS_TASK_DELAY() / 1000 + 1));
            // The pending list empties only after the upload has answered, so the test polls for
            // it.
            StandInSession.await(() -> service.getDbHelper().getPendingEvents().isEmpty());
            assertTrue(service.getDbHelper().getPendingEvents().isEmpty());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anEventQueuedWhileABatchUploadsWaitsForTheNextBatch() {
        AnalyticsDbHelper db = new AnalyticsDbHelper(RuntimeEnvironment.getApplication());
        db.addEvent(new AnalyticsEvent("post-detail-view", "1", System.currentTimeMillis(), new HashMap<>()));
        // The batch reads what is pending, an event comes in during its upload, and the upload succeeds.
        assertEquals(1, db.getPendingEvents().size());
        // This event comes in after the pending read but before markAllEventsAsSent, as it would
        // during an upload.
        db.addEvent(new AnalyticsEvent("post-feed-view", "2", System.currentTimeMillis(), new HashMap<>()));
        db.markAllEventsAsSent();
        // Id "2" is the later event, still pending and waiting for the next batch.
        assertEquals("2", db.getPendingEvents().get(0).getId());
        assertEquals(1, db.getPendingEvents().size());
    }
}
