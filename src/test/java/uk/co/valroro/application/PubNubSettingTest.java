/*
 * Starts a BackendStub and loads and caches the app configuration from it. It builds a Pubnub
 * client through ApiModule's factory from that configuration and a UserHelperImpl, then asks the
 * client for the server time. A time answer within StandInSession.PATIENCE shows the client's
 * origin points at the backend's PubNub. The client is shut down before the backend is stopped, in
 * finally.
 */
package uk.co.valroro.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.helpers.UserHelperImpl;
import uk.co.valroro.model.Configuration;

/**
 * The app reads its configuration from the backend stand-in (disciple_server), and the PubNub
 * client that ApiModule makes from it reaches the stand-in's PubNub (pubnub_origin/pubnub_domain).
 */
@RunWith(RobolectricTestRunner.class)
public class PubNubSettingTest {

    @Test
    public void thePubNubClientOfTheAppReachesTheBackendStandIn() throws Exception {
        BackendStub backend = StandInSession.startBackend();
        Pubnub pubnub = null;
        try {
            DiscipleApplication app = DiscipleApplication.getInstance();
            Configuration configuration = app.configurationService.getAndCache(null);
            assertNotNull(configuration.getPubnub());

            // getAndCache ran above, so the factory builds the client from the backend's PubNub
            // settings.
            pubnub = new ApiModule().createPubnubFactory(app.configurationService, new UserHelperImpl(app)).create();
            final CountDownLatch answered = new CountDownLatch(1);
            // Only a successful time answer counts the latch down. An error leaves it at one, so
            // the await times out and the test fails.
            pubnub.time(new Callback() {
                @Override
                public void successCallback(String channel, Object message) {
                    answered.countDown();
                }
            });
            assertTrue(answered.await(StandInSession.PATIENCE.toMillis(), TimeUnit.MILLISECONDS));
        } finally {
            if (pubnub != null) {
                pubnub.shutdown();
            }
            backend.stop();
        }
    }
}
