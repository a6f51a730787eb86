package uk.co.valroro.domain.livechat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.windowcleanerap.R;

/**
 * The artist's broadcast screen (opened from ArtistMainActivity's Go Live): entering standby
 * creates the live stream on the backend, which tells the fans.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtistBroadcastActivityTest {

    private BackendStub backend;

    @Before
    public void start() throws Exception {
        backend = StandInSession.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void standbyCreatesTheLiveStreamAndTellsTheFans() throws Exception {
        StandInSession fan = StandInSession.fan(backend, "follower@example.test");
        StandInSession.artist(backend).signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ArtistBroadcastActivity activity = StandInSession.open(ArtistBroadcastActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArtistBroadcastActivity.class));

        activity.findViewById(R.id.camera_standby_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInSession.await(() -> activities(fan).contains("The Artist is going live"));

        assertTrue(activities(fan).contains("The Artist is going live"));
        System.out.println(history("stub_control"));
    }

    private static String activities(StandInSession user) {
        try {
            return user.call("GET", "/api/v1/activities", null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private String history(String channel) throws java.io.IOException {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(backend.url() + "/v2/history/sub-key/sub-backend-stub/channel/" + channel).build()).execute()) {
            return r.body().string();
        }
    }
}
