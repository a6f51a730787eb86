package uk.co.valroro.domain;

import android.app.QueuedWork;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import uk.co.valroro.backendstub.BackendStub;

/**
 * A test against the backend stand-in on port 8080, where disciple_server points the app: started
 * before each test (StandInSession.startBackend), stopped after it.
 */
public abstract class StandInTest {

    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        // Robolectric's reset of QueuedWork between tests clears its finishers and then its work
        // unlocked: a preferences write that an earlier test's background thread queues in between
        // leaves a finisher whose write is gone, and every later apply would wait for it forever.
        synchronized (ReflectionHelpers.<Object>getStaticField(QueuedWork.class, "sLock")) {
            ReflectionHelpers.<LinkedList<?>>getStaticField(QueuedWork.class, "sFinishers").clear();
        }
        backend = StandInSession.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // The app's local broadcasts go through one manager for the whole run: the receivers that
        // this test's screens and services registered end with it, so that a later test's
        // broadcasts (or this test's threads that still send) don't reach this test's app.
        LocalBroadcastManager broadcasts = ReflectionHelpers.getStaticField(LocalBroadcastManager.class, "mInstance");
        if (broadcasts != null) {
            HashMap<?, ?> receivers = ReflectionHelpers.getField(broadcasts, "mReceivers");
            synchronized (receivers) {
                receivers.clear();
                ReflectionHelpers.<HashMap<?, ?>>getField(broadcasts, "mActions").clear();
                ReflectionHelpers.<ArrayList<?>>getField(broadcasts, "mPendingBroadcasts").clear();
            }
            ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        }
    }
}
