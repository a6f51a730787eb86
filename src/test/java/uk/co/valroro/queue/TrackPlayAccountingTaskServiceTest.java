package uk.co.valroro.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.playback.ProgressTracker;

/**
 * A track played past the accounting threshold is queued, and the service the queue starts
 * reports the play to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackPlayAccountingTaskServiceTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.fan(backend, "listener@example.test").signIn();
    }

    @Test
    public void aQueuedPlayIsReportedAndLeavesTheQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaskQueue queue = Robolectric.buildService(TrackPlayAccountingTaskService.class).create().get().queue;
        // As the music player's tracker does (AppModule builds it on the same queue): 31 s into "First Light".
        new ProgressTracker(queue).trackProgress(51, 31_000);
        assertEquals(1, queue.size());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrackPlayAccountingTaskService.class.getName(), started.getComponent().getClassName());
        TrackPlayAccountingTaskService service = Robolectric.buildService(TrackPlayAccountingTaskService.class, started)
                .create().startCommand(0, 1).get();
        StandInSession.await(() -> shadowOf(service).isStoppedBySelf());

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, queue.size());
        assertEquals(1, playsOf(51));
    }

    /** The plays the stand-in has counted for the track (it serves no route that shows them). */
    private long playsOf(long track) throws Exception {
        Field store = BackendStub.class.getDeclaredField("store");
        store.setAccessible(true);
        Method get = store.getType().getDeclaredMethod("get", String.class, long.class);
        get.setAccessible(true);
        JsonObject item = (JsonObject) get.invoke(store.get(backend), "archive", track);
        return item.has("plays") ? item.get("plays").getAsLong() : 0;
    }
}
