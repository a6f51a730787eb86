package uk.co.valroro.domain;

import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.valroro.backendstub.BackendStub;

/**
 * A test against the backend stand-in on port 8080, where disciple_server points the app: started
 * before each test (StandInSession.startBackend), stopped after it.
 */
public abstract class StandInTest {

    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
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
