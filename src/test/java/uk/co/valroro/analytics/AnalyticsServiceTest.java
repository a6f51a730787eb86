package uk.co.valroro.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
            service.configurationService.getAndCache(null);
            service.enqueue(new AnalyticsEvent("post-detail-view", "1", System.currentTimeMillis(), new HashMap<>()));
            service.enqueue(new AnalyticsEvent("post-feed-view", "2", System.currentTimeMillis(), new HashMap<>()));
            assertEquals(2, service.getDbHelper().getPendingEvents().size());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AnalyticsService.Companion.getEVENTS_TASK_DELAY() / 1000 + 1));
            StandInSession.await(() -> service.getDbHelper().getPendingEvents().isEmpty());
            assertTrue(service.getDbHelper().getPendingEvents().isEmpty());
        } finally {
            backend.stop();
        }
    }
}
