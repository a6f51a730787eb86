package uk.co.valroro.domain;

import org.junit.After;
import org.junit.Before;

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
    }
}
